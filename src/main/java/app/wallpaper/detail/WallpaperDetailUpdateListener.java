/*
 * Animator update listener that hands each frame to the detail activity's lifeFinishing method,
 * wrapped in a CoinsBalanceUpdater built from the activity and the animator.
 */
package app.wallpaper.detail;

import android.animation.ValueAnimator;

import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity;

public final class WallpaperDetailUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final WallpaperDetailActivity activity;

    public WallpaperDetailUpdateListener(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // A new updater is created per frame.
        activity.lifeFinishing(new CoinsBalanceUpdater(activity, it));
    }
}
