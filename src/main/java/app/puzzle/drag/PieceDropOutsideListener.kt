/*
 * A drop target that accepts every drag event and reports each drop as landing outside.
 */
package app.puzzle.drag

import android.view.DragEvent
import android.view.View

class PieceDropOutsideListener(private val listener: PieceDragStateListener) : View.OnDragListener {
    override fun onDrag(view: View?, event: DragEvent): Boolean {
        when (event.action) {
            DragEvent.ACTION_DRAG_STARTED -> {
                return true
            }

            DragEvent.ACTION_DRAG_ENTERED -> {
                return true
            }

            DragEvent.ACTION_DRAG_LOCATION -> {
                return true
            }

            DragEvent.ACTION_DROP -> {
                // This is a fixed tag, not the dragged piece's tag read from the clip data.
                listener.onDropOutside("default_tag")
                return true
            }

            DragEvent.ACTION_DRAG_ENDED -> {
                return true
            }

            DragEvent.ACTION_DRAG_EXITED -> {
                return true
            }
        }
        // Reached only for drag actions not listed above.
        return false
    }

}
