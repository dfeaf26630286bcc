// Stand-in for AppLovin's AppLovinMediationProvider (com.applovin.sdk): the name of the mediation
// provider the app selects.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
