// Stand-in for Google Mobile Ads' VideoController (com.google.android.gms.ads.VideoController): the
// playback state of a native ad's video; the app reads only whether it is muted.
package com.google.android.gms.ads;

public final class VideoController {
    private final boolean muted;

    public VideoController(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
