/*
 * Handles drops on the puzzle path view. It reads the dragged piece's tag from the clip data and
 * looks for the coordinate rect under the drop point. Only a rect whose tag matches the piece
 * counts as a placement; every other drop is reported as outside.
 */
package app.puzzle.drag

import android.view.DragEvent
import android.view.View
import com.valvobex.wallpaper.ui.puzzle.PuzzlePathView

class PieceDropHandler(
    private val pathView: PuzzlePathView,
    private val listener: PieceDragStateListener
) : View.OnDragListener {
    /**
     * Holds the coordinates of the most recent drop, in the target view's coordinate space.
     */
    private var dropX: Float = 0f
    private var dropY: Float = 0f

    override fun onDrag(view: View, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                val xPos = event.x
                val yPos = event.y
            }

            DragEvent.ACTION_DRAG_ENTERED -> {

            }

            DragEvent.ACTION_DRAG_LOCATION -> {

            }

            DragEvent.ACTION_DROP -> {
                dropX = event.x
                dropY = event.y

                // Handle the drop event here
                val sourceTag = event.clipData.getItemAt(0).text.toString()

                // Only the first rect that contains the point is checked; if its tag differs,
                // takeIf yields null. Example: dragging "5" onto the rect tagged "3" calls
                // onDropOutside("5").
                val targetItem =
                    pathView.pieceCoord?.items?.firstOrNull { it.rect.contains(dropX.toInt(), dropY.toInt()) }
                        ?.takeIf { it.tag == sourceTag }
                if (targetItem != null) {
                    listener.onPieceDropped(targetItem)
                } else {
                    listener.onDropOutside(sourceTag)
                }

            }

            DragEvent.ACTION_DRAG_ENDED -> {

            }

            DragEvent.ACTION_DRAG_EXITED -> {

            }

            else -> return false
        }
        // Returning true for STARTED keeps this view receiving the drag's later events.
        return true
    }

}
