package app.listitem

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Time a coin takes to spread out from its start point. */
private const val COIN_SPREAD_DURATION = 250L

/** Time a coin takes to fly from its spread-out point to the end point. */
private const val COIN_FLY_DURATION = 650L

/**
 * Flies this coin image from [start] to [end] (screen coordinates of the centres, as given by
 * getLocationOnScreen plus half the size). The coin first moves out by ([offsetX], [offsetY]) from
 * the start point, so several coins started together fan out, then flies to the end point while
 * it spins [rotation] degrees around its vertical axis. [onEnd] runs once the flight has ended.
 */
fun ImageView.animateCoin(
    start: IntArray,
    end: IntArray,
    rotation: Float,
    offsetX: Int = 0,
    offsetY: Int = 0,
    onEnd: (() -> Unit)? = null
) {
    // The translation that puts this view's centre on a screen point is measured from where the
    // layout placed the view, i.e. its screen position without the current translation.
    val location = IntArray(2)
    getLocationOnScreen(location)
    val originX = location[0] - translationX + width / 2f
    val originY = location[1] - translationY + height / 2f

    val startX = start[0] - originX
    val startY = start[1] - originY
    val spreadX = startX + offsetX
    val spreadY = startY + offsetY
    val endX = end[0] - originX
    val endY = end[1] - originY

    translationX = startX
    translationY = startY
    rotationY = 0f
    visibility = View.VISIBLE

    val spread = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(this@animateCoin, View.TRANSLATION_X, startX, spreadX),
            ObjectAnimator.ofFloat(this@animateCoin, View.TRANSLATION_Y, startY, spreadY)
        )
        duration = COIN_SPREAD_DURATION
        interpolator = DecelerateInterpolator()
    }
    val fly = AnimatorSet().apply {
        playTogether(
            ObjectAnimator.ofFloat(this@animateCoin, View.TRANSLATION_X, spreadX, endX.toFloat()),
            ObjectAnimator.ofFloat(this@animateCoin, View.TRANSLATION_Y, spreadY, endY.toFloat()),
            ObjectAnimator.ofFloat(this@animateCoin, View.ROTATION_Y, 0f, rotation)
        )
        duration = COIN_FLY_DURATION
        interpolator = AccelerateInterpolator()
    }
    AnimatorSet().apply {
        playSequentially(spread, fly)
        if (onEnd != null) {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
        }
    }.start()
}

/**
 * Counts a coin number shown as text from [from] to [to] (up or down) after [delayTime] ms, in
 * [scope]. Each frame's value is handed to [setText]; [onEnd] runs when the count has ended.
 */
fun startCoinBalanceAnimation(
    scope: CoroutineScope,
    from: Int,
    to: Int,
    delayTime: Long,
    setText: (String) -> Unit,
    onEnd: () -> Unit
) {
    scope.launch {
        if (delayTime > 0) {
            delay(delayTime)
        }
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener { setText(it.animatedValue.toString()) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onEnd()
                }
            })
        }.start()
    }
}
