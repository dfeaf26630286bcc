/*
 * Starts a drag for one puzzle piece from touch input. On DOWN it records the x position, blocks
 * the parent from intercepting, and notifies the listener. On MOVE past a horizontal threshold it
 * starts a single drag carrying the piece's tag, and UP or CANCEL resets the handler for the next
 * gesture.
 */
package app.puzzle.drag

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipDescription
import android.view.MotionEvent
import android.view.View
import androidx.core.view.ViewCompat
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import kotlin.math.absoluteValue

class PieceTouchHandler(
    private val piece: PuzzlePiece,
    private val touchListener: PieceTouchListener?
) : View.OnTouchListener {
    /**
     * The x position where the current gesture began; MOVE events measure distance from it.
     */
    private var downX: Float = 0f
    /**
     * Ensures only one drag starts per gesture until UP or CANCEL clears it.
     */
    private var dragStarted = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                event.y
                // Stops the parent from taking the gesture before the piece can decide whether to
                // drag.
                view.parent.requestDisallowInterceptTouchEvent(true)
                touchListener?.onPieceTouched()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.parent.requestDisallowInterceptTouchEvent(false)
                dragStarted = false
            }

            MotionEvent.ACTION_MOVE -> {
                val pos = event.x
                // Only horizontal distance counts. Example: with downX 100, a move to x 125 (25 >
                // 20) starts the drag, while x 110 lets the parent intercept again.
                if (pos.minus(downX).absoluteValue > 20f) {
                    if (!dragStarted) {
                        val clipItem = ClipData.Item(piece.tag)
                        val clipData = ClipData(
                            piece.tag,
                            arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
                            clipItem
                        )
                        val dragShadow = View.DragShadowBuilder(view)
                        // The piece itself is passed as the local state; drop targets here read
                        // only the clip tag.
                        ViewCompat.startDragAndDrop(view, clipData, dragShadow, piece, 0)
                        dragStarted = true
                        touchListener?.onPieceDragStarted(piece.tag)
                    }
                } else {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // Consuming every event keeps this view receiving the rest of the gesture.
        return true
    }

}
