// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms.ads.MediaContent): the main
// image or video of a native ad. A stand-in native ad carries a plain image and no video.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public final class MediaContent {
    private final Drawable mainImage;
    private final VideoController videoController;

    public MediaContent(Drawable mainImage, VideoController videoController) {
        this.mainImage = mainImage;
        this.videoController = videoController;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public Drawable getMainImage() {
        return mainImage;
    }
}
