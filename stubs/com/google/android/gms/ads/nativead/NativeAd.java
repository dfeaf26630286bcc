// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms.ads.nativead): a loaded native ad
// and its assets. A stand-in ad carries a plain headline, body and call-to-action text and a plain
// media image; the optional assets (icon, rating, advertiser, price, store) are absent.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;

public final class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final MediaContent mediaContent;
    private AdListener adListener;
    private boolean impressionRecorded;

    public NativeAd(String headline, String body, String callToAction, MediaContent mediaContent, AdListener adListener) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContent = mediaContent;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Image getIcon() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** Releases the ad: its loader hears nothing more from it. */
    public void destroy() {
        adListener = null;
    }

    /** The first time the ad is put in a NativeAdView its loader's listener hears of the impression. */
    void recordImpression() {
        if (impressionRecorded || adListener == null) return;
        impressionRecorded = true;
        adListener.onAdImpression();
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
