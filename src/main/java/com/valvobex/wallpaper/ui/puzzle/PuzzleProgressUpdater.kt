/*
 * Receives an Int progress value. Kind 0 writes it as text into tvPuzzleGrade, kind 1 passes it to
 * progressView.setProgress, and any other kind throws.
 */
package com.valvobex.wallpaper.ui.puzzle


internal class PuzzleProgressUpdater(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function1<Any?, Unit> {
    override fun invoke(progress: Any?) {
        when (kind) {
            0 -> {
                val p = progress as Int
                activity.binding.tvPuzzleGrade.text = "$p"
            }

            1 -> {
                val p = progress as Int
                activity.binding.progressView.setProgress(p)
            }

            else -> throw NullPointerException()
        }
    }
}
