// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads.AdLoader): loads native ads.
// Every load succeeds on the main thread with a plain native ad (headline, body, call to action and
// a plain media image), reported to the native listener and then to the ad listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    private final NativeAdOptions options;
    private final AdListener adListener;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

    private AdLoader(Builder builder) {
        options = builder.options;
        adListener = builder.adListener;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
    }

    /**
     * Ignores the request and never reports a failure, unlike the real loader, which fetches an ad
     * over the network and can call onAdFailedToLoad.
     */
    public void loadAd(AdRequest request) {
        VideoOptions videoOptions = options == null ? null : options.getVideoOptions();
        boolean muted = videoOptions == null || videoOptions.getStartMuted();
        MediaContent media = new MediaContent(new ColorDrawable(Color.LTGRAY), new VideoController(muted));
        NativeAd ad = new NativeAd("Plain ad", "This is a plain ad.", "Open", media, adListener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeAdLoadedListener != null) nativeAdLoadedListener.onNativeAdLoaded(ad);
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public static final class Builder {
        private NativeAdOptions options;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;

        /**
         * Context and ad unit id are ignored here, unlike the real builder, which loads for that
         * ad unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
