/*
 * Contract a host uses to drive a layer: the touch calls onDown, onDrag and handleTap, selection
 * and bounds setters, scaling, and draw alongside drawContent.
 */
package app.diy.text

import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent

interface Layer2 {

  fun handleTap(e: MotionEvent?): Boolean

  fun setSelected(selected: Boolean)

  fun setBounds(src: RectF)

  fun draw(canvas: Canvas)

  fun drawContent(canvas: Canvas)

  fun scale(
    scaleX: Float,
    scaleY: Float,
  )

  fun onDrag(
    event: MotionEvent,
    distanceX: Float,
    distanceY: Float,
  ): Boolean

  fun onDown(e: MotionEvent): Boolean
}
