/*
 * Makes a CardView keep a width-to-height ratio read from its RatioCardView styleable or set in
 * code. When the parent fixes exactly one dimension, onMeasure derives the other from the ratio,
 * working on the content area inside padding. In any other case, or with ratio 0, measuring is
 * left to CardView.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class RatioCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {
    /**
     * Changing the ratio re-runs layout; setting the same value does nothing.
     */
    var ratio = 0.0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioCardView)
        ratio = a.getFloat(0, 0.0f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val parentWidth = MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom


        // Fixed width 300, no padding, ratio 1.5: height is (200 + 0.5).toInt() = 200, with
        // padding added back before the spec is made exact.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0F) {
            val height = (parentWidth / ratio + 0.5f).toInt() + this.paddingTop + this.paddingBottom
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0F) {
            // Fixed height 300 and ratio 0.75 give a width of (225 + 0.5).toInt() = 225; the added
            // 0.5 rounds to nearest.
            val width = (parentHeight * ratio + 0.5f).toInt() + this.paddingLeft + this.paddingRight
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}
