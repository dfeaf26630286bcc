/*
 * Turns a one-argument callback into a call to activity.lifeFinishing. The argument is cast to
 * Int, and kind 0 to 3 picks which action object is built around it. Any other kind throws
 * NullPointerException.
 */
package com.valvobex.wallpaper.ui.puzzle

import app.puzzle.drag.HintAdRetryAction
import app.puzzle.drag.LiveAdRetryAction
import app.puzzle.drag.LiveLoadErrorAction
import app.puzzle.drag.LiveLoadFailureHintAction

/**
 * 按 [kind] 构造对应的回调并交给 activity.lifeFinishing
 */
internal class LifeFinishingDispatcher(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val count = value as Int
        when (kind) {
            0 -> activity.lifeFinishing(HintAdRetryAction(activity, count))
            1 -> activity.lifeFinishing(LiveAdRetryAction(activity, count))
            // LiveLoadErrorAction takes the count before the activity, unlike the other three
            // constructors.
            2 -> activity.lifeFinishing(LiveLoadErrorAction(count, activity))
            3 -> activity.lifeFinishing(LiveLoadFailureHintAction(activity, count))
            else -> throw NullPointerException()
        }
    }
}
