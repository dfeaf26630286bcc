/*
 * Makes a text view square by measuring it normally and then forcing both dimensions to the larger
 * measured side.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.max

class FixationSizeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For example, a 120x40 measurement becomes 120x120. The measure spec is not consulted
        // again, so the result can exceed the parent's limits.
        val size = max(measuredWidth, measuredHeight)
        setMeasuredDimension(size, size)
    }
}
