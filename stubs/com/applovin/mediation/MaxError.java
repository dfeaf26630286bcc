// Stand-in for AppLovin MAX's MaxError (com.applovin.mediation.MaxError): why a MAX ad failed. The
// stand-in loads always succeed, so the app only receives it in its callback types.
package com.applovin.mediation;

public interface MaxError {
    String getMessage();

    String getAdLoadFailureInfo();
}
