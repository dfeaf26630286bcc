package app.wallpaper.detail

import app.ads.placement.LikeRewardPlacement
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity

class LikedAdCloser(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        // The ad loaded while a like waits for it: show it; the wait is closed only when it can't be shown, since the
        // close of a shown ad applies the like.
        if (!LikeRewardPlacement.showAd(activity)) {
            activity.likedViewModel.closeWaitLikedAd()
        }
    }
}
