// Stand-in for AppLovin MAX's MaxAd (com.applovin.mediation.MaxAd): a loaded MAX ad; the app passes
// it back to the SDK and reads nothing from it.
package com.applovin.mediation;

public final class MaxAd {
}
