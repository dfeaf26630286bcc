/*
 * Notified when a piece is first touched and when its drag starts, with the piece's tag.
 */
package app.puzzle.drag

interface PieceTouchListener {
    fun onPieceTouched()
    fun onPieceDragStarted(tag: String)
}
