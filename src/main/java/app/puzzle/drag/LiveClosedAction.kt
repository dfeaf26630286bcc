/*
 * Runs once a live ad closes. It passes the error code and reward flag to the activity, then ends
 * the live-ad wait in the view model.
 */
package app.puzzle.drag

import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class LiveClosedAction(
    private val activity: PuzzleActivity,
    private val errorCode: Int,
    private val rewarded: Boolean
) : Function0<Unit> {
    override fun invoke() {
        activity.onHandleLiveClosed(errorCode, rewarded)
        activity.viewModel.closeWaitLiveAd()
    }
}
