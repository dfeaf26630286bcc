/*
 * If liked, calls likedViewModel.changedLikedState with a LikeCoinCallback; otherwise toasts the
 * cancellation. Both paths then end the like-ad wait through closeWaitLikedAd.
 */
package app.wallpaper.detail

import app.ext.showToast
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.wallpapers.tech.hd.valvobex.R

class LikeToggler(
    private val liked: Boolean,
    private val activity: WallpaperDetailActivity
) : () -> Unit {
    override fun invoke() {
        if (liked) {
            activity.likedViewModel.changedLikedState(LikeCoinCallback(activity))
        } else {
            activity.showToast(R.string.liked_canceled)
        }
        activity.likedViewModel.closeWaitLikedAd()
    }
}
