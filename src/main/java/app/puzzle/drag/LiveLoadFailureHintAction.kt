package app.puzzle.drag

import b.b.a.y0.d_2
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class LiveLoadFailureHintAction(
    private val mode: Int,
    private val activity: PuzzleActivity
) : Function0<Unit> {
    override fun invoke() {
        // Mode 3 marks the scene hint view, mode 5 takes another route; other modes do nothing.
        when (mode) {
            3 -> {
                activity.loadFailedShowAdMark(
                    activity.binding.sceneHint,
                    R.string.puzzle_live_ad_error_hint
                )
            }

            5 -> {
                d_2.z2(activity, R.string.puzzle_live_ad_error_hint, 0, 2)
            }
        }
    }
}
