package app.puzzle.drag

import app.ads.placement.PuzzleHint
import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class HintAdRetryAction(
    private val activity: PuzzleActivity,
    private val errorCode: Int
) : Function0<Unit> {
    override fun invoke() {
        // The wait state is closed only if the ad shows; otherwise the hint error is reported.
        if (PuzzleHint.showAd(activity)) {
            activity.viewModel.closeWaitHintAd()
        } else {
            activity.loadHintAdError(errorCode)
        }
    }
}
