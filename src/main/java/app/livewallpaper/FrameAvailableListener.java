/*
 * Counts the frames that a SurfaceTexture reports as available by incrementing frameCount on the
 * VideoWallpaperRenderer it holds.
 */
package app.livewallpaper;

import android.graphics.SurfaceTexture;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final VideoWallpaperRenderer owner;

    public FrameAvailableListener(VideoWallpaperRenderer videoWallpaperRenderer) {
        this.owner = videoWallpaperRenderer;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        VideoWallpaperRenderer renderer = this.owner;
        renderer.frameCount += 1L;
    }
}
