/*
 * Sizes a FrameLayout to a width-to-height ratio from its RatioFrameLayout styleable, or from
 * code. If the parent fixes only the width, the height becomes width / ratio. If it fixes only the
 * height, the width becomes height × ratio. Both use the size inside padding. Ratio 0, or both
 * dimensions fixed, or neither, leaves FrameLayout's own measuring untouched.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RatioFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    var ratio = 0.0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout)
        // Index 0 of the styleable supplies the ratio; a missing attribute keeps 0, which turns
        // resizing off.
        ratio = a.getFloat(0, 0.0f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize =
            MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight
        val heightSize =
            MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom

        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && this.ratio != 0.0f) {
            // Width 400 with 20 padding on each side and ratio 2: content 360 gives 180, and
            // adding 40 of padding makes a height of 220.
            val height =
                (widthSize / this.ratio + 0.5f).toInt() + this.paddingTop + this.paddingBottom
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && this.ratio != 0.0f) {
            val width =
                (heightSize * this.ratio + 0.5f).toInt() + this.paddingLeft + this.paddingRight
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
