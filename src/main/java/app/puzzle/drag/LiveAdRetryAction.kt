package app.puzzle.drag

import app.ads.placement.PuzzleLive
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class LiveAdRetryAction(
    private val activity: PuzzleActivity,
    private val errorCode: Int
) : Function0<Unit> {
    override fun invoke() {
        // A shown ad keeps the wait open until it is closed (LiveClosedAction); otherwise the load
        // error is reported.
        if (!PuzzleLive.showAd(activity)) {
            activity.onHandleLiveLoadError(errorCode)
        }
    }
}
