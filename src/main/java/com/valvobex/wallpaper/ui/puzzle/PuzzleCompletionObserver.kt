/*
 * Observes Boolean values and acts only on true. Kind 0 plays the pulse animation on sceneOrigin,
 * and kind 1 shows the puzzle-complete dialog. False does nothing, and any other kind throws.
 */
package com.valvobex.wallpaper.ui.puzzle


internal class PuzzleCompletionObserver(
    private val kind: Int,
    private val activity: PuzzleActivity
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    activity.binding.sceneOrigin.playPulseAnimation()
                }
            }

            1 -> {
                if (value as Boolean) {
                    activity.showPuzzleCompleteDialog()
                }
            }

            else -> throw NullPointerException()
        }
    }
}
