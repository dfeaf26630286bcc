// Stand-in for uCrop's OverlayView (com.yalantis.ucrop.view.OverlayView): draws the crop frame
// over the picture, dims what lies outside it, and lets the user drag the frame's corners.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Dims everything outside the frame with one even-odd path, draws a fixed three-by-three grid, and
 * drags one corner at a time while the opposite corner stays, clamped to the view and a minimum
 * size. The grid size and the colours and widths of the frame, grid and dimming are fixed here,
 * while uCrop's OverlayView has setters for them, such as setCropGridRowCount,
 * setCropGridColumnCount, setCropFrameColor and setDimmedColor.
 */
class OverlayView(context: Context) : View(context) {

    /**
     * 0: the frame stays as set. Any other value (the app sets 2): the frame's corners can be
     * dragged, and touches elsewhere pass through to the picture below.
     */
    var freestyleCropMode = 0

    private var showCropGrid = true

    /** While dragging a corner, keep the frame's current width / height ratio. */
    private var keepAspectRatio = false

    private val cropRect = RectF()
    private val density = resources.displayMetrics.density
    private val dimPath = Path().apply { fillType = Path.FillType.EVEN_ODD }
    private val dimPaint = Paint().apply { color = DIM_COLOR }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = density
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 3 * density
    }

    /** The corner being dragged: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left; -1 none. */
    private var draggedCorner = -1

    /** Told of the frame the user drags; finished is true on release. */
    internal var cropRectListener: ((RectF, Boolean) -> Unit)? = null

    fun setShowCropGrid(show: Boolean) {
        showCropGrid = show
        invalidate()
    }

    fun setKeepAspectRatio(keep: Boolean) {
        keepAspectRatio = keep
    }

    internal fun setCropRect(rect: RectF) {
        cropRect.set(rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropRect.isEmpty) return
        dimPath.rewind()
        dimPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        dimPath.addRect(cropRect, Path.Direction.CW)
        canvas.drawPath(dimPath, dimPaint)
        if (showCropGrid) {
            for (i in 1..2) {
                val x = cropRect.left + cropRect.width() * i / 3
                val y = cropRect.top + cropRect.height() * i / 3
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, framePaint)
                canvas.drawLine(cropRect.left, y, cropRect.right, y, framePaint)
            }
        }
        canvas.drawRect(cropRect, framePaint)
        if (freestyleCropMode != 0) {
            val arm = CORNER_ARM_DP * density
            for (corner in 0..3) {
                val x = cornerX(corner)
                val y = cornerY(corner)
                val dx = if (x == cropRect.left) arm else -arm
                val dy = if (y == cropRect.top) arm else -arm
                canvas.drawLine(x, y, x + dx, y, cornerPaint)
                canvas.drawLine(x, y, x, y + dy, cornerPaint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (freestyleCropMode == 0 || cropRect.isEmpty) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val touchRadius = TOUCH_RADIUS_DP * density
                draggedCorner = (0..3).firstOrNull { corner ->
                    hypot(event.x - cornerX(corner), event.y - cornerY(corner)) <= touchRadius
                } ?: -1
                return draggedCorner >= 0
            }
            MotionEvent.ACTION_MOVE -> {
                if (draggedCorner < 0) return false
                moveCorner(event.x, event.y)
                cropRectListener?.invoke(cropRect, false)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (draggedCorner < 0) return false
                draggedCorner = -1
                cropRectListener?.invoke(cropRect, true)
                return true
            }
        }
        return draggedCorner >= 0
    }

    /** Moves the dragged corner to (x, y) inside the view; the opposite corner stays. */
    private fun moveCorner(x: Float, y: Float) {
        val minSize = MIN_FRAME_DP * density
        val anchorX = cornerX((draggedCorner + 2) % 4)
        val anchorY = cornerY((draggedCorner + 2) % 4)
        val left = draggedCorner == 0 || draggedCorner == 3
        val top = draggedCorner == 0 || draggedCorner == 1
        val maxWidth = if (left) anchorX else width - anchorX
        val maxHeight = if (top) anchorY else height - anchorY
        var frameWidth = min(max(abs(anchorX - x), minSize), maxWidth)
        var frameHeight = min(max(abs(anchorY - y), minSize), maxHeight)
        if (keepAspectRatio) {
            val ratio = cropRect.width() / cropRect.height()
            if (frameWidth / frameHeight > ratio) {
                frameWidth = frameHeight * ratio
            } else {
                frameHeight = frameWidth / ratio
            }
        }
        cropRect.set(
            if (left) anchorX - frameWidth else anchorX,
            if (top) anchorY - frameHeight else anchorY,
            if (left) anchorX else anchorX + frameWidth,
            if (top) anchorY else anchorY + frameHeight
        )
    }

    private fun cornerX(corner: Int) = if (corner == 0 || corner == 3) cropRect.left else cropRect.right

    private fun cornerY(corner: Int) = if (corner == 0 || corner == 1) cropRect.top else cropRect.bottom

    private companion object {
        const val DIM_COLOR = 0x8C000000.toInt()
        const val CORNER_ARM_DP = 20
        const val TOUCH_RADIUS_DP = 30
        const val MIN_FRAME_DP = 48
    }
}
