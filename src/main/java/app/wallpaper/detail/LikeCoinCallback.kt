/*
 * Given the new like value, shows a success toast, sets the like icon from it, and passes it to
 * sharedViewModel.onCoinNotEnoughLiked.
 */
package app.wallpaper.detail

import app.ext.showToast
import app.ext.setLikedState as updateLikeIcon
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.wallpapers.tech.hd.valvobex.R

class LikeCoinCallback(private val activity: WallpaperDetailActivity) : (Int) -> Unit {
    override fun invoke(value: Int) {
        activity.showToast(R.string.liked_success)
        activity.binding.ivLikeWallpaper.updateLikeIcon(value)
        activity.sharedViewModel.onCoinNotEnoughLiked(value)
    }
}
