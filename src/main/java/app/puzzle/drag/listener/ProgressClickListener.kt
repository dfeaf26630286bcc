package app.puzzle.drag.listener

import android.view.View

/**
 * Click listener of the puzzle's progress bar. Setting it makes the bar clickable, so a tap on the
 * bar is taken by the bar and does not fall through to the puzzle board laid out beneath it; the
 * tap itself starts nothing.
 */
object ProgressClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
