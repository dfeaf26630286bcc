// Stand-in for AppLovin MAX's MaxNativeAdLoader (com.applovin.mediation.nativeAds): every load succeeds
// on the main thread, rendering a plain native ad into the given view; destroy releases a loaded ad.
package com.applovin.mediation.nativeAds;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

import java.util.HashSet;
import java.util.Set;

public final class MaxNativeAdLoader {
    private final Set<MaxAd> loadedAds = new HashSet<>();
    private MaxNativeAdListener nativeAdListener;

    public MaxNativeAdLoader(String adUnitId, Activity activity) {
    }

    public MaxNativeAdListener getNativeAdListener() {
        return nativeAdListener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        nativeAdListener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAd ad = new MaxAd();
            loadedAds.add(ad);
            view.render();
            if (nativeAdListener != null) nativeAdListener.onNativeAdLoaded(view, ad);
        });
    }

    public void destroy(MaxAd ad) {
        loadedAds.remove(ad);
    }
}
