// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms.ads.LoadAdError): why an ad
// failed to load. The stand-in loads always succeed, so the app only receives it in its callback
// types.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
