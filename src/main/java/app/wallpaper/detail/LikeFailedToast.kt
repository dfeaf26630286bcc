/*
 * Invoking it shows the like-failed string resource as a toast on the detail activity.
 */
package app.wallpaper.detail

import app.ext.showToast
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.wallpapers.tech.hd.valvobex.R

class LikeFailedToast(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.showToast(R.string.liked_filed)
    }
}
