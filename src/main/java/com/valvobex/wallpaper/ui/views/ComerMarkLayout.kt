/*
 * A corner badge drawn over a logo, made of a background, the logo, a state icon, a count label
 * and a loading bar, with an integer state choosing which of them are visible. The constructor
 * reads the drawables and the state icon's size from the ComerMarkLayout attributes and starts in
 * state 0. updateMarkNumber formats a count and moves the state between 0 and 2; updateMarkStyle
 * and setDefaultStyleBridgeText first set the label's color and background and then delegate to
 * it. Taps on the mark container report the current state through onComerMakeClickListener, and
 * playPulseAnimation animates only the logo.
 */
package com.valvobex.wallpaper.ui.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valvobex.view.hide
import com.valvobex.view.show
import app.util.ScreenUtil
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.databinding.LayoutComerMarkBinding

class ComerMarkLayout(
    context: Context, set: AttributeSet?
) : FrameLayout(context, set) {
    private val binding: LayoutComerMarkBinding
    var onComerMakeClickListener: ((Int) -> Unit)? = null
    var currentState: Int = 0
        private set

    companion object {
        val DEFAULT_SIZE = ScreenUtil.dp2px(30).toInt()
        /**
         * Being inside the class, the companion can reach the private binding. Because count
         * follows the defaulted prefix without a default of its own, callers that rely on the "+"
         * default must pass the remaining arguments by name.
         */
        fun updateMarkStyle(target: ComerMarkLayout, prefix: String = "+", count: Int, @ColorRes textColorId: Int, @DrawableRes background: Int) {
            target.binding.tvMarkNumber.setTextColor(ContextCompat.getColor(target.context, textColorId))
            target.binding.tvMarkNumber.setBackgroundResource(background)
            target.updateMarkNumber(prefix, count)
        }
    }

    init {
        binding = LayoutComerMarkBinding.inflate(LayoutInflater.from(context), this, true)
        val array = context.obtainStyledAttributes(set, styleable.ComerMarkLayout)

        val comerBackground = array.getDrawable(2)
        val comerLogoDrawable = array.getDrawable(4)
        val comerStateDrawable = array.getDrawable(3)
        // Width and height each default to 30dp when their attribute is missing.
        val comerMarkWidth = array.getDimensionPixelSize(1, DEFAULT_SIZE)
        val comerMarkHeight = array.getDimensionPixelSize(0, DEFAULT_SIZE)

        array.recycle()
        //set layout sources
        binding.ivComerBg.background = comerBackground
        binding.ivContentLogo.setImageDrawable(comerLogoDrawable)
        binding.ivMarkState.setImageDrawable(comerStateDrawable)


        binding.ivMarkState.apply {
            (layoutParams as FrameLayout.LayoutParams).apply {
                width = comerMarkWidth
                height = comerMarkHeight
                // FrameLayout.LayoutParams has no layoutParams property, so this assignment goes
                // to ivMarkState from the outer apply and commits the new size.
                layoutParams = this
            }

        }
        // The listener is on flComerMark, not on the whole layout, so taps outside that container
        // do not call it.
        binding.flComerMark.setOnClickListener { onComerMakeClickListener?.invoke(currentState) }

        setCurrentState(0)
    }

    fun updateMarkNumber(prefix: String, count: Int) {
        // This local shadows the property; the property changes only through the setCurrentState
        // call at the end.
        val currentState: Int
        // Worked cases: 0 or a negative count gives empty text and state 0; 5 gives "+5" and state
        // 2; 100 or 150 gives "99+" with the prefix dropped, also in state 2.
        val counter: String = if (count <= 0) {
            currentState = 0
            ""
        } else {
            currentState = 2
            if (count >= 100) "99+" else "$prefix$count"
        }
        binding.tvMarkNumber.text = counter
        setCurrentState(currentState)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun playPulseAnimation() {
        // The scale shrinks the logo to 60% and back to full size within 300ms.
        val pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.8f, 0.6f, 0.8f, 1.0f)
        val pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.8f, 0.6f, 0.8f, 1.0f)
        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(binding.ivContentLogo, pvhX, pvhY)
        scaleAnim.setDuration(300)

        val rotationAnim = ObjectAnimator.ofFloat(binding.ivContentLogo, "rotation", -15f, 15f, -5f, 5f, 0.0f)
        rotationAnim.setDuration(300)
        // One repeat runs the rotation twice, 600ms in total, so with the scale first the whole
        // pulse lasts about 900ms.
        rotationAnim.repeatCount =  1

        AnimatorSet().apply {
            setTarget(binding.ivContentLogo)
            // An interpolator set on the AnimatorSet is passed to its child animations, so both
            // parts run at linear speed.
            interpolator = LinearInterpolator()
            addListener(ComerMarkAnimatorListener())
            // The rotation starts only after the scale animation ends.
            play(scaleAnim).before(rotationAnim)
        }.start()
    }

    // 2: number shown, 4: state icon shown, 8: loading only, otherwise plain logo
    fun setCurrentState(state: Int) {
        currentState = state
        // Values without their own branch, such as the initial 0, show only the background and the
        // logo.
        when (state) {
            2 -> {
                binding.ivMarkState.hide()
                binding.loadingBar.hide()
                binding.ivComerBg.show()
                binding.ivContentLogo.show()
                binding.tvMarkNumber.show()
            }
            4 -> {
                binding.loadingBar.hide()
                binding.tvMarkNumber.hide()
                binding.ivComerBg.show()
                binding.ivContentLogo.show()
                binding.ivMarkState.show()
            }
            8 -> {
                binding.tvMarkNumber.hide()
                binding.ivMarkState.hide()
                binding.ivComerBg.hide()
                binding.ivContentLogo.hide()
                binding.loadingBar.show()
            }
            else -> {
                binding.tvMarkNumber.hide()
                binding.ivMarkState.hide()
                binding.loadingBar.hide()
                binding.ivComerBg.show()
                binding.ivContentLogo.show()
            }
        }
    }

    /**
     * Applies a fixed label color and background and the "+" prefix, which gives the same result
     * as updateMarkStyle called with those resources.
     */
    fun setDefaultStyleBridgeText(count: Int) {
        binding.tvMarkNumber.setTextColor(ContextCompat.getColor(context, R.color.comer_bridge_text_color))
        binding.tvMarkNumber.setBackgroundResource(R.drawable.bg_shape_corners_8_solid_f6aa39)
        updateMarkNumber("+", count)
    }

    class ComerMarkAnimatorListener: Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {

        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {

        }

    }
}
