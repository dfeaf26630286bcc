/*
 * Callback that shows the wallpaper feed native ad placement for the given success activity.
 */
package app.setsuccess

import app.ads.placement.WallpaperFeedNativePlacement
import com.valvobex.wallpaper.ui.setas.SetWpSuccessActivity

class OpenSetWpSuccessAction(private val activity: SetWpSuccessActivity) : () -> Unit {

    override fun invoke() {
        WallpaperFeedNativePlacement.showAd(activity)
    }

}
