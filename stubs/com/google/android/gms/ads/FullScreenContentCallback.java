// Stand-in for Google Mobile Ads' FullScreenContentCallback (com.google.android.gms.ads): events of a
// full-screen ad being shown. The stand-in ads call shown, then dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public abstract void onAdShowedFullScreenContent();

    public abstract void onAdFailedToShowFullScreenContent(AdError adError);

    public abstract void onAdDismissedFullScreenContent();
}
