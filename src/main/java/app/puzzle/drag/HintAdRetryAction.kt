package app.puzzle.drag

import app.ads.placement.PuzzleHint
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class HintAdRetryAction(
    private val activity: PuzzleActivity,
    private val errorCode: Int
) : Function0<Unit> {
    override fun invoke() {
        // A shown ad keeps the wait open until it is closed (HintAdClosedAction); otherwise the hint
        // error is reported.
        if (!PuzzleHint.showAd(activity)) {
            activity.loadHintAdError(errorCode)
        }
    }
}
