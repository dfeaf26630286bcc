/*
 * Turns a two-argument callback into a call to activity.lifeFinishing. The first argument is cast
 * to Int and the second to Boolean, and kind chooses whether a HintAdClosedAction (0) or a
 * LiveClosedAction (1) is built from them.
 */
package com.valvobex.wallpaper.ui.puzzle

import app.puzzle.drag.HintAdClosedAction
import app.puzzle.drag.LiveClosedAction

/**
 * 与 [LifeFinishingDispatcher] 类似，但回调额外带有一个布尔参数。
 */
internal class LifeFinishingBoolDispatcher(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function2<Any?, Any?, Unit> {
    override fun invoke(value: Any?, reopen: Any?) {
        // Both casts throw if the caller passes null or a value of another type.
        val count = value as Int
        val flag = reopen as Boolean
        // Any kind other than 0 or 1 throws NullPointerException.
        when (kind) {
            0 -> activity.lifeFinishing(HintAdClosedAction(activity, count, flag))
            1 -> activity.lifeFinishing(LiveClosedAction(activity, count, flag))
            else -> throw NullPointerException()
        }
    }
}
