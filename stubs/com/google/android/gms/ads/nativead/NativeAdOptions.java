// Stand-in for Google Mobile Ads' NativeAdOptions (com.google.android.gms.ads.nativead): the options a
// native ad loader requests with. The stand-in loader applies the video options to the ads it makes.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    private final VideoOptions videoOptions;
    private final boolean returnUrlsForImageAssets;
    private final int mediaAspectRatio;
    private final boolean requestMultipleImages;
    private final int adChoicesPlacement;

    private NativeAdOptions(Builder builder) {
        videoOptions = builder.videoOptions;
        returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        mediaAspectRatio = builder.mediaAspectRatio;
        requestMultipleImages = builder.requestMultipleImages;
        adChoicesPlacement = builder.adChoicesPlacement;
    }

    /**
     * In this stub only the video options can be read back. The real class also has getters for
     * the image-URL, aspect-ratio, multiple-images and AdChoices placement options, which here are
     * stored but never read.
     */
    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public static final class Builder {
        private VideoOptions videoOptions;
        private boolean returnUrlsForImageAssets;
        private int mediaAspectRatio;
        private boolean requestMultipleImages;
        private int adChoicesPlacement = ADCHOICES_TOP_RIGHT;

        public Builder setVideoOptions(VideoOptions options) {
            videoOptions = options;
            return this;
        }

        public Builder setReturnUrlsForImageAssets(boolean value) {
            returnUrlsForImageAssets = value;
            return this;
        }

        public Builder setMediaAspectRatio(int value) {
            mediaAspectRatio = value;
            return this;
        }

        public Builder setRequestMultipleImages(boolean value) {
            requestMultipleImages = value;
            return this;
        }

        public Builder setAdChoicesPlacement(int value) {
            adChoicesPlacement = value;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
