/*
 * Receives the outcome of dropping a puzzle piece: placed on a matching coordinate, dropped
 * outside, or missed.
 */
package app.puzzle.drag

import com.valvobex.wallpaper.data.model.puzzle.CoordItem

interface PieceDragStateListener {
    fun onPieceDropped(targetCoord: CoordItem)
    fun onDropOutside(tag: String)
    fun onDropMissed(tag: String)
}
