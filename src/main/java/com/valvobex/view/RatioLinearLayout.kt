/*
 * Turns an exactly measured width or height into the other dimension through a width-to-height
 * ratio, read from the RatioLinearLayout styleable or set in code. Padding is removed before the
 * ratio is applied and added back after, so the ratio describes the content area.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RatioLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    /**
     * A zero ratio disables resizing; only an actual change triggers a new layout pass.
     */
    var ratio = 0.0f
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatioLinearLayout)
        ratio = a.getFloat(0, 0.0f)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - this.paddingLeft - this.paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - this.paddingTop - this.paddingBottom

        // Exact width 360 with ratio 2 gives a height of 180; an unbounded or at-most height spec
        // is replaced by this exact one.
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY && ratio != 0.0f) {

            val height = (widthSize / ratio + 0.5f).toInt() + this.paddingTop + this.paddingBottom
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // Both dimensions exact, neither exact, or ratio 0 skips both branches.
        if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY && ratio != 0.0f) {
            val width = (heightSize * ratio + 0.5f).toInt() + this.paddingLeft + this.paddingRight
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }


}
