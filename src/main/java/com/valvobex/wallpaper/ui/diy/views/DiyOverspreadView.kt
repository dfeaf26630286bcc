/*
 * Draws a view with a solid border around its bounds and, in take-photo mode, adds a
 * background-colored overlay with a centered transparent window outlined by a dashed line. The
 * window's width is set from the screen ratio. Styled attributes set the mode, border width and
 * colors once, at construction. onSizeChanged computes the window and overlay rectangles that
 * onDraw then paints.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.util.ScreenUtil

import com.valvobex.wallpaper.R

class DiyOverspreadView(
    context: Context, attrs: AttributeSet?
) :
    View(context, attrs, 0) {

    companion object {
        const val MODE_NONE = 2

        const val MODE_TAKE_PHOTO = 1
    }

    /**
     * The setter redraws on change. Init overwrites the default: the XML type attribute is read if
     * present, and MODE_NONE is used if it is absent.
     */
    var overspreadType = MODE_TAKE_PHOTO
        set(value) {
            field = value
            invalidate()
        }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Width-to-height factor for the transparent window; it is multiplied by the window height in
     * onSizeChanged.
     */
    private val scale = ScreenUtil.getScreenRatio(context)

    private val contentRect = RectF()

    private val viewRect = Rect()


    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DiyOverspreadView)
        val borderWidth = a.getDimensionPixelSize(R.styleable.DiyOverspreadView_borderWidth, ScreenUtil.dpToPx(1).toInt())
        val borderColor = a.getColor(R.styleable.DiyOverspreadView_borderColor, Color.WHITE)
        val backgroundColor = a.getColor(R.styleable.DiyOverspreadView_backgroundColor, Color.WHITE)
        overspreadType = if (a.hasValue(R.styleable.DiyOverspreadView_type)) {
            a.getInt(
                R.styleable.DiyOverspreadView_type, MODE_TAKE_PHOTO
            )
        } else MODE_NONE
        a.recycle()
        borderPaint.strokeWidth = borderWidth.toFloat()
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = borderColor
        // The dash, fill and clear paints are configured only when take-photo mode is chosen at
        // inflation. The dash paint copies the border stroke, and the clear paint copies the fill
        // but erases pixels.
        if (overspreadType == MODE_TAKE_PHOTO) {
            dashPaint.set(borderPaint)
            dashPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            fillPaint.style = Paint.Style.FILL
            fillPaint.color = backgroundColor
            clearPaint.set(fillPaint)
            clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (overspreadType == MODE_TAKE_PHOTO) {
            // The offscreen layer confines the CLEAR erase to the fill drawn inside it. Without
            // the layer, clearing would punch through everything already drawn on the canvas, not
            // just the overlay.
            val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawRect(viewRect, fillPaint)
            canvas.drawRect(contentRect, clearPaint)
            canvas.restoreToCount(count)
            // The dashed outline is drawn after the layer is restored, so the clear step cannot
            // erase it.
            canvas.drawRect(contentRect, dashPaint)
        }
        // The border is drawn in every mode, on top of any overlay.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), borderPaint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (overspreadType == MODE_TAKE_PHOTO) {
            // The vertical inset is 7/64 of the height. For h = 1280: oy = 140, window height =
            // 1000, width = 1000 × scale, centered by splitting the leftover width equally.
            val oy = h * 0.109375f
            val dw = (h - 2 * oy) * scale
            val ox = (w - dw) / 2
            contentRect.set(ox, oy, ox + dw, h - oy)
            viewRect.set(0, 0, width, height)
        }

    }

}
