/*
 * Sets the like icon from the stored liked value; only liked == 1 also shows the success toast,
 * and other values update the icon silently.
 */
package app.wallpaper.detail

import app.ext.showToast
import app.ext.setLikedState as updateLikeIcon
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.wallpapers.tech.hd.valvobex.R

class LikeStateUpdater(
    private val activity: WallpaperDetailActivity,
    private val liked: Int,
) : () -> Unit {

    override fun invoke() {
        val binding = activity.binding

        binding.ivLikeWallpaper.updateLikeIcon(liked)

        if (liked == 1) {
            activity.showToast(R.string.liked_success)
        }
    }
}
