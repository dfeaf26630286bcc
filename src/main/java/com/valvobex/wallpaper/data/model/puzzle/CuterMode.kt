package com.valvobex.wallpaper.data.model.puzzle

/**
 * The cut mode of a puzzle piece, as CutPuzzleCoroutine.generatePieceMode hands them out: 1 for a
 * piece whose tabs stick out left and right (horizontal), 0 for one whose tabs stick out above and
 * below (vertical).
 */
object CuterMode {
    fun isHorizontal(mode: Int): Boolean = mode == 1
}
