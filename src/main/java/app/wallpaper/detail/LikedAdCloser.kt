package app.wallpaper.detail

import app.ads.placement.LikeRewardPlacement
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity

class LikedAdCloser(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        // The liked-ad wait is closed only when showAd returns true.
        if (LikeRewardPlacement.showAd(activity)) {
            activity.likedViewModel.closeWaitLikedAd()
        }
    }
}
