/*
 * Inflates a logo-plus-text row into itself and configures it once, in the constructor, from the
 * ActionTextLayout styled attributes: text color, size and string, an optional trailing drawable
 * on the text, and the logo's background, size and margins. The text's left padding is derived
 * from the logo width so the text lines up against the logo, and its right padding depends on
 * whether a trailing drawable is present. A tap anywhere on the layout is forwarded to
 * actionLayoutClick, which callers assign after construction. Afterwards, callers work through the
 * exposed logo view and a few text setters and getters.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.util.ScreenUtil
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.databinding.LayoutActionViewBinding

class ActionTextLayout(mContext: Context, set: AttributeSet?) :
    FrameLayout(mContext, set) {
    private val binding: LayoutActionViewBinding
    private val compoundDrawable: Drawable?
    var actionLayoutClick: (() -> Unit)? = null

    companion object {
        const val NONE = 0
    }

    init {
        val from = LayoutInflater.from(mContext)
        binding = LayoutActionViewBinding.inflate(from, this, true)
        val array = mContext.obtainStyledAttributes(set, styleable.ActionTextLayout)
        // Read before the padding step because whether it is null decides the text's right padding
        // and whether the text gets a trailing drawable.
        compoundDrawable = array.getDrawable(7)
        // Each text attribute is applied only when present, so without it the inflated text view
        // keeps the styling it already has.
        if (array.hasValue(9)) {
            val textColor = array.getColor(
                9,
                ContextCompat.getColor(context, R.color.action_text_layout_color)
            )
            binding.tvText.setTextColor(textColor)
        }
        if (array.hasValue(10)) {
            val textSize = array.getDimensionPixelSize(
                10,
                resources.getDimensionPixelSize(R.dimen.action_text_layout_text_size)
            ).toFloat()
            // COMPLEX_UNIT_PX because the value already comes in pixels; the plain
            // setTextSize(float) would read it as sp and scale it a second time.
            binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        if (array.hasValue(8)) {
            val text = array.getString(8)
            binding.tvText.text = text
        }
        val logoBackground = array.getDrawable(6)
        // Defaults to 30dp, and the same width feeds the text's left padding further down.
        val measureWidth = array.getDimensionPixelSize(
            5, ScreenUtil.dp2px(30).toInt()
        )
        val measureHeight = array.getDimensionPixelSize(
            0, ScreenUtil.dp2px(32).toInt()
        )
        val marginDrawableStart = array.getDimensionPixelSize(3, 0)
        val marginDrawableTop = array.getDimensionPixelSize(4, 0)
        val marginDrawableEnd = array.getDimensionPixelSize(2, 0)
        val marginDrawableBottom = array.getDimensionPixelSize(1, 0)

        // The cast requires the logo's parent to give it margin-capable layout params, otherwise
        // construction throws ClassCastException.
        val logoParams = (binding.ivActionLogo.layoutParams as ViewGroup.MarginLayoutParams).apply {
            width = measureWidth
            height = measureHeight
            setMargins(marginDrawableStart, marginDrawableTop, marginDrawableEnd, marginDrawableBottom)
        }
        binding.ivActionLogo.layoutParams = logoParams
        // All attribute reads happen above this; the array must not be touched after recycling.
        array.recycle()
        // the text starts slightly inside the logo and leaves less room on the right when a drawable follows it
        val drawablePadding = Rect()
        // Worked example with the default 30dp logo width: left padding is 26dp, and right padding
        // is 10dp without a trailing drawable or 2dp with one (all converted to pixels).
        val resetDistance = measureWidth - ScreenUtil.dp2px(4).toInt()
        if (compoundDrawable == null) {
            drawablePadding.set(resetDistance, 0, ScreenUtil.dp2px(10).toInt(), 0)
        } else {
            drawablePadding.set(resetDistance, 0, ScreenUtil.dp2px(2).toInt(), 0)
            binding.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawable, null)
        }
        binding.tvText.setPadding(
            drawablePadding.left, drawablePadding.top, drawablePadding.right, drawablePadding.bottom
        )
        binding.ivActionLogo.background = logoBackground
        // The lambda is looked up at tap time, so assigning actionLayoutClick after construction
        // works, and while it is null taps do nothing.
        setOnClickListener { actionLayoutClick?.invoke() }
    }

    /**
     * Gives callers the logo view so they can change its image or other properties directly.
     */
    val actionView: ImageView
        get() = binding.ivActionLogo

    fun setText(text: CharSequence) {
        binding.tvText.text = text
    }

    /**
     * Writes the plain decimal form, for example 12 becomes "12", with no capping or grouping.
     */
    fun setTextNumber(count: Int) {
        binding.tvText.text = count.toString()
    }

    fun getCurrentText(): String {
        return binding.tvText.text.toString()
    }
}
