/*
 * Draws a square badge: a circle filled with a background colour, a bitmap inset to the middle
 * three fifths, and optional text anchored near the lower-right corner. onMeasure forces the view
 * to be square, which is what lets onDraw size the circle from the width alone. Attributes are
 * read once in the constructor, and numberText triggers a redraw when it is set.
 */
package com.valvobex.wallpaper.ui.puzzle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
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
import kotlin.math.min

class PuzzleLogoView : View {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    var numberText: String = ""
        set(value) {
            field = value
            invalidate()
        }


    var bitmap: Bitmap? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        val a = context.obtainStyledAttributes(attrs, styleable.PuzzleLogoView)
        // With the transparent default, the circle is invisible unless the attribute is set.
        val bgColor = a.getColor(0, Color.TRANSPARENT)
        val textColor = a.getColor(
            2, ContextCompat.getColor(context, R.color.puzzle_logo_number_text_color))
        val textSize = a.getDimensionPixelSize(
            3, resources.getDimensionPixelSize(R.dimen.puzzle_logo_number_text_size)).toFloat()
        val strokeWidth = a.getDimensionPixelSize(
            4, ScreenUtil.px(1).toInt()).toFloat()

        val drawable = a.getDrawable(1)

        a.recycle()


        // The paint fills the circle; the bitmap is drawn without it.
        paint.color = bgColor
        paint.style = Paint.Style.FILL
        textPaint.textSize = textSize
        textPaint.color = textColor
        textPaint.strokeWidth = strokeWidth
        textPaint.typeface = Typeface.DEFAULT_BOLD
        textPaint.isFakeBoldText = true
        bitmap = drawable?.toBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Using width alone is valid only because onMeasure makes width equal height, so the
        // circle touches all four edges.
        val radius = (width) / 2f

        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        bitmap?.let {
            // For a 200 px view, the bitmap is scaled into the rect from 40 to 160 on both axes.
            canvas.drawBitmap(it, Rect(0, 0, it.width, it.height), Rect(width / 5 , height / 5, width / 5 * 4, height / 5 * 4), null)
        }

        if (numberText.isNotEmpty()) {
            val bounds = Rect()
            // getTextBounds gives the tight glyph box of the text, which is used only for its
            // width.
            textPaint.getTextBounds(numberText, 0, numberText.length, bounds)
            // The text starts so that roughly a quarter of it extends past the four-fifths line.
            // For a 200 px view and a text width of 42, 42/4 is 10 in integer division, so x = 160
            // - 30 = 130. The baseline y is 160.
            val x = width / 5f * 4 - (bounds.width() / 4) * 3
            val y = height / 5f * 4
            canvas.drawText(numberText, x, y, textPaint)
        }
    }

    /**
     * The spec modes are ignored and the smaller spec size wins, so an UNSPECIFIED spec that
     * reports 0 yields a zero-size view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val size = min(
            MeasureSpec.getSize(widthMeasureSpec),
            MeasureSpec.getSize(heightMeasureSpec)
        )
        setMeasuredDimension(size, size)
    }
}
