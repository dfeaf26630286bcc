// Stand-in for Google Mobile Ads' InitializationStatus (com.google.android.gms.ads.initialization):
// handed to the listener once MobileAds.initialize completes; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
