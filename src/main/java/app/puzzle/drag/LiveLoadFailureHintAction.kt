/*
 * A deferred callback that shows the live ad error message in one of two ways, chosen by the mode
 * it was built with.
 */
package app.puzzle.drag

import app.ext.showToast
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class LiveLoadFailureHintAction(
    private val activity: PuzzleActivity,
    private val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        // With mode 3 the activity marks the scene hint view with the message; with mode 5 it
        // shows a toast. Any other mode does nothing.
        when (mode) {
            3 -> {
                activity.loadFailedShowAdMark(
                    activity.binding.sceneHint,
                    R.string.puzzle_live_ad_error_hint
                )
            }

            5 -> {
                activity.showToast(R.string.puzzle_live_ad_error_hint)
            }
        }
    }
}
