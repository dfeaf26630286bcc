// Stand-in for the crop library fork's PathOverlayView (com.yalantis.ucrop.view): in path crop
// mode the user draws a closed outline with a finger; the crop keeps the pixels inside it. The app
// reads it by the fork's shrunk member names: g (an outline is there), h (drawing is on), a()
// (clear the outline), b() (switch drawing on/off); the b.m.a.a.f listener hears of both changes.
// While drawing is off, touches pass through to the picture.
@file:Suppress("PropertyName", "FunctionName")

package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import b.m.a.a.f

class PathOverlayView(context: Context) : View(context) {

    /** True while a closed outline is drawn. */
    var g = false
        private set

    /** True while drawing is on: touches draw the outline instead of moving the picture. */
    var h = false
        private set

    private var listener: f? = null
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private val density = resources.displayMetrics.density
    private val dimPath = Path()
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DIM_COLOR }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * density
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    fun setPathStateChangedListener(listener: f) {
        this.listener = listener
    }

    /** Clears the drawn outline. */
    fun a() {
        path.rewind()
        invalidate()
        if (g) {
            g = false
            listener?.a(false)
        }
    }

    /** Switches drawing on or off. */
    fun b() {
        h = !h
        listener?.b(h)
    }

    /** The closed outline in this view's coordinates, or null when none is drawn. */
    internal fun closedPath(): Path? = if (g) Path(path) else null

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!h) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                a()
                path.moveTo(event.x, event.y)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // Smooths the outline: a curve through the midpoints of the finger's steps.
                path.quadTo(lastX, lastY, (lastX + event.x) / 2, (lastY + event.y) / 2)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                path.close()
                val bounds = RectF()
                path.computeBounds(bounds, true)
                val minSize = MIN_OUTLINE_DP * density
                if (bounds.width() >= minSize && bounds.height() >= minSize) {
                    g = true
                    listener?.a(true)
                } else {
                    path.rewind()
                }
            }
            MotionEvent.ACTION_CANCEL -> path.rewind()
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (path.isEmpty) return
        if (g) {
            dimPath.rewind()
            dimPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
            dimPath.op(path, Path.Op.DIFFERENCE)
            canvas.drawPath(dimPath, dimPaint)
        }
        canvas.drawPath(path, linePaint)
    }

    private companion object {
        const val DIM_COLOR = 0x8C000000.toInt()
        const val MIN_OUTLINE_DP = 24
    }
}
