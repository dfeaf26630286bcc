// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads.AdListener): events of a
// native ad loader. The stand-in AdLoader reports a load and the impression of a shown native ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(LoadAdError error);

    public abstract void onAdImpression();

    public abstract void onAdLoaded();

    public abstract void onAdOpened();
}
