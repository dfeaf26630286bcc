/*
 * Forwards the given wallpaper to the activity's showMysteryAdForWallpaper, adding no logic of its
 * own.
 */
package app.wallpaper.detail

import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity

class MysteryAdShower(private val activity: WallpaperDetailActivity) : (Wallpaper) -> Unit {
    override fun invoke(wallpaper: Wallpaper) {
        activity.showMysteryAdForWallpaper(wallpaper)
    }
}
