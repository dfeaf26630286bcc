// Stand-in for Google Mobile Ads' AdError (com.google.android.gms.ads.AdError): why a full-screen ad
// failed to show. The stand-in ads always show, so the app only receives it in its callback type.
package com.google.android.gms.ads;

public class AdError {
}
