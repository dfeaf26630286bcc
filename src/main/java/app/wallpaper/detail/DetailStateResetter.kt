/*
 * Invoking it only calls PuzzleExitInter.showAd with the activity and false.
 */
package app.wallpaper.detail

import app.ads.placement.PuzzleExitInter
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity

class DetailStateResetter(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        PuzzleExitInter.showAd(activity, false)
    }
}
