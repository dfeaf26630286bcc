/*
 * Shows a coin balance as text in a FrameLayout; an optional drawable from the view's styleable
 * attributes sets the text's padding, margins and trailing icon. Callers set the balance as a
 * number or as free text and read it back through currentCoin. startAnimeBalance launches in the
 * caller's scope, optionally waits, then runs a ValueAnimator whose frames go through
 * CoinsBalanceUpdateListener and whose end calls finish.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import app.listitem.CoinLayoutClickListener
import app.listitem.CoinsBalanceUpdateListener
import app.util.dpToPx
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.LayoutCoinsViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Description: 自定义 金币 布局
 */
class CoinsViewLayout(
    private val mContext: Context,
    private val attributeSet: AttributeSet?
) : FrameLayout(mContext, attributeSet, 0) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child at once; it is
     * declared above init because init reads it.
     */
    private val binding = LayoutCoinsViewBinding.inflate(LayoutInflater.from(mContext), this, true)

    private var drawable: Drawable? = null

    var coinLayoutClick: (() -> Unit)? = null

    init {
        // Only the first attribute of the CoinsViewLayout styleable is read, and the TypedArray
        // must be recycled once the drawable is taken.
        val array = mContext.obtainStyledAttributes(attributeSet, R.styleable.CoinsViewLayout)
        drawable = array.getDrawable(0)
        array.recycle()

        val padding = Rect()
        val paddingStart = 32.dpToPx().toInt()
        val startMargin: Int
        var endMargin = ZERO
        // Without a drawable the text gets a 5dp start margin, no end margin and 32dp/8dp
        // horizontal padding; with one it gets 8dp/6dp margins, 32dp/2dp padding and the drawable
        // on its right at intrinsic size.
        if (drawable == null) {
            startMargin = 5.dpToPx().toInt()
            padding.set(paddingStart, ZERO, 8.dpToPx().toInt(), ZERO)
        } else {
            startMargin = 8.dpToPx().toInt()
            endMargin = 6.dpToPx().toInt()
            padding.set(paddingStart, ZERO, 2.dpToPx().toInt(), ZERO)
            binding.coinsBalanceTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        binding.coinsBalanceTV.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        binding.coinsBalanceTV.updateLayoutParams<LayoutParams> {
            marginStart = startMargin
            marginEnd = endMargin
        }
        setOnClickListener(CoinLayoutClickListener(this))
    }

    /**
     * 播放需要提示的增长的数值动画
     */
    fun startAnimeBalance(
        scope: CoroutineScope,
        fromNumber: Int,
        deltaNumber: Int,
        delayTime: Long,
        finish: () -> Unit
    ) {
        // A delta of zero or less skips the animation and calls finish right away, still inside
        // the launched coroutine; if the scope is cancelled during the delay, neither the
        // animation nor finish runs. Example: from 100 with delta 20 counts 100 to 120.
        scope.launch {
            if (deltaNumber <= 0) {
                finish.invoke()
                return@launch
            }
            val toNumber = fromNumber + deltaNumber
            if (delayTime > 0) {
                delay(delayTime)
            }
            ValueAnimator.ofInt(fromNumber, toNumber).apply {
                addUpdateListener(CoinsBalanceUpdateListener(this@CoinsViewLayout))
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {}
                    // Android also calls onAnimationEnd after a cancel, so finish runs whether the
                    // count completes or is cancelled.
                    override fun onAnimationEnd(animator: Animator) {
                        finish.invoke()
                    }
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                })
            }.start()
        }
    }

    /**
     * Parses the visible text, so it throws NumberFormatException unless the text is a plain
     * integer, as setBalanceNumber writes it.
     */
    val currentCoin: Int
        get() = binding.coinsBalanceTV.text.toString().toInt()

    fun getCoinImageView(): ImageView {
        return binding.coinIV
    }

    fun setBalanceNumber(num: Int) {
        binding.coinsBalanceTV.text = num.toString()
    }

    fun setBalanceText(text: CharSequence) {
        binding.coinsBalanceTV.text = text
    }

    companion object {
        const val ZERO = 0
    }
}
