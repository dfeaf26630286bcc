/*
 * Keeps an image view at a width-to-height ratio, taken from the RatioImageView styleable or
 * assigned later. Measuring derives the missing side from the side the parent pinned exactly,
 * working inside padding and adding padding back. In other cases the specs go to
 * AppCompatImageView unchanged.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Setting a new ratio requests layout so the next measure pass applies it.
     */
    var ratio = 0.0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        ratio = a.getFloat(0, 0.0f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)-this.paddingLeft - this.paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)-this.paddingTop - this.paddingBottom


        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0.0f) {

            // Adding 0.5 before toInt rounds to nearest: width 100 with ratio 3 gives 33.33 + 0.5
            // = 33.83, so the height is 33.
            val height = (widthSize / ratio + 0.5f).toInt()+ this.paddingTop + this.paddingBottom
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0.0f) {
            // This branch falls through to the shared super call below; an exact height of 90 with
            // ratio 1.5 gives a width of 135.
            val width = (heightSize * ratio + 0.5f).toInt() + this.paddingLeft + this.paddingRight
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
