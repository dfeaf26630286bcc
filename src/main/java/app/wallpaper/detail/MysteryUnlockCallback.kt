/*
 * Marks the mystery unlock successful in the view model, then refreshes the current wallpaper's
 * view state.
 */
package app.wallpaper.detail

import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity

class MysteryUnlockCallback(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.tryMysteryUnLockSuccess()
        activity.checkCurrentWallpaperViewState()
    }
}
