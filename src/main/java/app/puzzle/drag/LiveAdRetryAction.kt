package app.puzzle.drag

import app.ads.placement.PuzzleLive
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class LiveAdRetryAction(
    private val activity: PuzzleActivity,
    private val errorCode: Int
) : Function0<Unit> {
    override fun invoke() {
        // The wait state is closed only if the ad shows; otherwise the load error is reported.
        if (PuzzleLive.showAd(activity)) {
            activity.viewModel.closeWaitLiveAd()
        } else {
            activity.onHandleLiveLoadError(errorCode)
        }
    }
}
