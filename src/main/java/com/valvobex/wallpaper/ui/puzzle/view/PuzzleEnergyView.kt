/*
 * Draws a bitmap, taken from a styled attribute, stretched into the middle five sevenths of the
 * view's width, with an optional text string over it. The colour, size and drawable are read once,
 * in the only constructor, which takes XML attributes. After that, only numberText changes at
 * runtime and triggers a redraw.
 */
package com.valvobex.wallpaper.ui.puzzle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.util.ScreenUtil
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.R.styleable

class PuzzleEnergyView : View {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * An empty string makes onDraw skip the text. The setter invalidates the view so a new value
     * is drawn on the next frame.
     */
    var numberText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Assigning this does not call invalidate, so a new bitmap shows only when something else
     * triggers a redraw.
     */
    var bitmap: Bitmap? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val a = context.obtainStyledAttributes(attrs, styleable.PuzzleEnergyView)
        // The numbers 0 to 3 are positions in the styleable array. Each read falls back to an app
        // resource, or to 1 px for the stroke width, when the attribute is unset.
        val textColor = a.getColor(
            1, ContextCompat.getColor(context, R.color.puzzle_energy_number_text_color))
        val textSize = a.getDimensionPixelSize(
            2, resources.getDimensionPixelSize(R.dimen.puzzle_energy_number_text_size)).toFloat()
        val strokeWidth = a.getDimensionPixelSize(
            3, ScreenUtil.px(1).toInt()).toFloat()

        val drawable = a.getDrawable(0)

        // The TypedArray is recycled only after every value has been read, because it must not be
        // used after recycling.
        a.recycle()

        paint.style = Paint.Style.FILL
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.strokeWidth = strokeWidth
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.isFakeBoldText = true
        // toBitmap rasterizes the drawable at its intrinsic size, and onDraw then scales that
        // bitmap to the destination rect.
        bitmap = drawable?.toBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        bitmap?.let {
            // The whole bitmap is stretched into a band from one seventh to six sevenths of the
            // width, at full height. For example, width 700 gives x from 100 to 600. Integer
            // division means width 100 gives 14 to 84.
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), Rect(width / 7 , 0, width / 7 * 6, height), paint)
        }
        if (numberText.isNotEmpty()) {
            // x is the horizontal centre, but TextPaint's default LEFT alignment starts the text
            // there. y is the baseline, so the glyphs sit above mid-height.
            val x = width / 2f
            val y = height / 2f
            canvas.drawText(numberText, x, y, textPaint)
        }
    }
}
