/*
 * A deferred callback that hands a live ad load error code to the activity when invoked.
 */
package app.puzzle.drag

import com.valvobex.wallpaper.ui.puzzle.PuzzleActivity

class LiveLoadErrorAction(
    private val errorCode: Int,
    private val activity: PuzzleActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onHandleLiveLoadError(errorCode)
    }
}
