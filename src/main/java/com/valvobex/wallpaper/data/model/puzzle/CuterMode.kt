package com.valvobex.wallpaper.data.model.puzzle

/**
 * The cut mode of a puzzle piece, as CutPuzzleCoroutine.generatePieceMode hands them out: 0 for a
 * piece whose tabs stick out left and right (horizontal), 1 for one whose tabs stick out above and
 * below (vertical). Each row takes 1 under a horizontal piece and 0 under a vertical one, so
 * neighbours always differ and every tab meets a notch.
 */
object CuterMode {
    fun isHorizontal(mode: Int): Boolean = mode == 0
}
