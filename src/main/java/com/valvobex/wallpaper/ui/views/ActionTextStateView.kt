/*
 * A button-like frame that inflates an icon, a text, a text container and a loading bar, styles
 * them from the ActionTextStateView attributes, and then switches what is visible with an integer
 * state. The constructor ends in state 4, so the view starts as text without the icon. A tap on
 * the inflated root calls onButtonClickListener with the state current at tap time, which lets the
 * caller react differently while loading or showing text. The text, color, size and background
 * properties write through to the inner views, and for color, size and background a zero value
 * leaves the view unchanged.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.valvobex.view.hide
import com.valvobex.view.show
import app.util.ScreenUtil
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.databinding.LayoutActionAdTextBinding

class ActionTextStateView(
    context: Context,
    set: AttributeSet?)
    : FrameLayout(context, set, 0) {

    private val binding: LayoutActionAdTextBinding
    var onButtonClickListener: ((Int) -> Unit)? = null
    /**
     * Changed only through setCurrentBavState, so the click callback always receives the last
     * state that was set.
     */
    var currentBavState: Int = 0
        private set
    /**
     * The getter reads the text view, so it also reflects text set from attributes in the
     * constructor.
     */
    var buttonText: CharSequence? = ""
        get() = binding.tvText.text
        set(value) {
            field = value
            binding.tvText.text = value
        }

    @ColorInt
    var textColor: Int = 0
        set(value) {
            field = value
            // Zero counts as unset, so a fully transparent color value cannot be applied through
            // this property.
            if (value != 0) {
                binding.tvText.setTextColor(value)
            }
        }

    var textSize: Float = 0f
        set(value) {
            field = value
            if (value != 0f) {
                // This setter passes sp through TextView.setTextSize(float), whereas the
                // constructor sets pixels explicitly.
                binding.tvText.textSize = value
            }
        }

    @DrawableRes
    var backgroundRes: Int = 0
        set(value) {
        field = value
        if (value != 0) {
            binding.llTextAction.setBackgroundResource(value)
        }
    }

    companion object {
        /**
         * Computed once, when the companion is first used, through ScreenUtil's dp conversion.
         */
        val DEFAULT_SIZE: Int = ScreenUtil.dp2px(25).toInt()
    }

    init {
        binding = LayoutActionAdTextBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(set, styleable.ActionTextStateView)
        // The icon's size and bottom margin are applied only when index 3 is present; width and
        // height each fall back to DEFAULT_SIZE, so setting just index 3 leaves the height at
        // 25dp.
        if(array.hasValue(3)) {
            val size = DEFAULT_SIZE
            val width = array.getDimensionPixelSize(3, size)
            val height = array.getDimensionPixelSize(0, size)
            val marginBottom = array.getDimensionPixelSize(1, 0)
            (binding.ivAction.layoutParams as LinearLayout.LayoutParams).apply {
                this.width = width
                this.height = height
                // Reassigning the params object makes the view pick up the changed size and
                // request a new layout.
                binding.ivAction.layoutParams = this
            }
            (binding.ivAction.layoutParams as LinearLayout.LayoutParams).apply {
                this.bottomMargin = marginBottom
                binding.ivAction.layoutParams = this
            }
        }
        if (array.hasValue(2)) {
            val btnDrawable = array.getDrawable(2)
            binding.ivAction.setImageDrawable(btnDrawable)
        }
        val background = array.getDrawable(4)
        val txtBtnText = array.getText(5)
        val txtBtnColor = array.getColor(6, Color.WHITE)
        // The fallback is 16sp converted to pixels with the system scaled density, which then
        // matches the pixel unit used when applying it below.
        val txtBtnSize = array.getDimensionPixelSize(8,
            (16 * Resources.getSystem().displayMetrics.scaledDensity).toInt()).toFloat()
        val txtBtnMarginBottom = array.getDimensionPixelSize(7, 0)
        array.recycle()
        binding.llTextAction.background = background
        binding.tvText.apply {
            text = txtBtnText
            setTextSize(TypedValue.COMPLEX_UNIT_PX, txtBtnSize)
            setTextColor(txtBtnColor)
            (layoutParams as LinearLayout.LayoutParams).apply {
                bottomMargin = txtBtnMarginBottom
                binding.tvText.layoutParams = this
            }
        }
        // The listener sits on the inflated root and reads both the callback and currentBavState
        // only when tapped.
        binding.root.setOnClickListener { onButtonClickListener?.invoke(currentBavState) }
        setCurrentBavState(4)
    }

    fun setActionAdVisible(isVisible: Boolean) {
        // Later state changes also show or hide the icon, so a call to setCurrentBavState can undo
        // this.
        binding.ivAction.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    // 2: loading only, 4: text without icon, otherwise text with icon
    fun setCurrentBavState(state: Int) {
        currentBavState = state
        // Any value other than 2 or 4 takes the last branch; for example, state 0 shows both the
        // icon and the text.
        when (state) {
            2 -> {
                binding.tvText.hide()
                binding.ivAction.hide()
                binding.llTextAction.hide()
                binding.loadingBar.show()
            }
            4 ->{
                binding.ivAction.hide()
                binding.loadingBar.hide()
                binding.tvText.show()
                binding.llTextAction.show()
            }
            else -> {
                binding.tvText.show()
                binding.ivAction.show()
                binding.llTextAction.show()
                binding.loadingBar.hide()
            }
        }
    }
}
