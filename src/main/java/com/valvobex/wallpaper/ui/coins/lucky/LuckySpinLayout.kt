/*
 * Draws the lucky spin button in one of four states and runs the countdown that holds it until the
 * next spin. A tap passes the current spinState to onSpinClick. startCountDownTime switches to the
 * countdown state and starts a timer whose ticks write hh:mm:ss text. The owner must register this
 * layout as a lifecycle observer. While the owner is stopped, ticks skip the text and a finish is
 * held until ON_RESUME. ON_DESTROY cancels the timer.
 */
package com.valvobex.wallpaper.ui.coins.lucky

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.valvobex.view.hide as gone
import com.valvobex.view.show as visible
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.LayoutLuckySpinBinding

class LuckySpinLayout @JvmOverloads constructor(
    private val mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(mContext, attrs, defStyleAttr), LifecycleEventObserver {
    private val binding = LayoutLuckySpinBinding.inflate(
        LayoutInflater.from(mContext), this, true
    )
    /**
     * Set by the timer's onFinish. It stays true when the finish arrives while stopped, so
     * ON_RESUME can run countDownFinish later.
     */
    private var isCountDownFinish = false
    /**
     * True from ON_STOP or ON_DESTROY until the next ON_RESUME or ON_CREATE. While it is true the
     * timer keeps running, but the text is not updated and the finish callback is not delivered.
     */
    private var isStop = false

    /**
     * Holds the last state given to changeSpinState, and this is the value a tap reports.
     */
    var spinState = SPIN_NORMAL
    var onSpinClick: ((Int) -> Unit)? = null
    var onCountDownFinish: (() -> Unit)? = null
    private var countDownTimer: CountDownTimer? = null

    init {
        binding.flLuckySpin.setOnClickListener {
            onSpinClick?.invoke(spinState)
        }

        // setOnClickListener makes the frame clickable, so the first state is applied after it to
        // set every view and the clickability explicitly.
        changeSpinState(SPIN_NORMAL)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                isStop = false
                isCountDownFinish = false
            }
            Lifecycle.Event.ON_STOP -> {
                isStop = true
            }
            Lifecycle.Event.ON_RESUME -> {
                isStop = false
                // Delivers a finish that happened while stopped. The timer was never cancelled on
                // stop, so it finished in the background.
                if (isCountDownFinish) {
                    countDownFinish()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                isStop = true
                // Prevents further ticks and finish callbacks after the owner is destroyed.
                countDownTimer?.cancel()
            }
            else -> {}
        }
    }

    fun startCountDownTime(remainTimer: Long) {
        // A negative time is ignored. A visible timer text means a countdown is already running,
        // so no second timer starts. Zero still starts a timer, which finishes inside start(), so
        // the countdown state is set first.
        if (remainTimer >= 0 && !binding.tvSpinTime.isShown) {
            changeSpinState(SPIN_COUNT_DOWN)
            countDownTimer = SpinCountDownTimer(remainTimer, COUNT_DOWN_INTERVAL).apply {
                start()
            }
        }
    }

    /**
     * Each branch sets the visibility of all four child views, so states can follow one another in
     * any order without leaving views from the previous state showing.
     */
    fun changeSpinState(state: Int) {
        spinState = state
        binding.apply {
            when (state) {
                SPIN_COUNT_DOWN -> {
                    tvSpinTime.visible()
                    ivSpinAd.gone()
                    loadingBar.gone()
                    ivSpinBg.setBackgroundResource(R.drawable.ic_lucky_spin_time)
                    ivSpinBg.visible()
                    flLuckySpin.isClickable = true
                }

                SPIN_LOADING -> {
                    tvSpinTime.gone()
                    ivSpinAd.gone()
                    ivSpinBg.gone()
                    loadingBar.visible()
                    // Taps are ignored while loading, so onSpinClick is not called with this state
                    // from a tap.
                    flLuckySpin.isClickable = false
                }

                SPIN_EXEMPT_AD -> {
                    tvSpinTime.gone()
                    loadingBar.gone()
                    ivSpinBg.setBackgroundResource(R.drawable.ic_lucky_spin_btn)
                    ivSpinBg.visible()
                    ivSpinAd.gone()
                    flLuckySpin.isClickable = true
                }

                // SPIN_NORMAL and any other state
                else -> {
                    tvSpinTime.gone()
                    loadingBar.gone()
                    ivSpinBg.setBackgroundResource(R.drawable.ic_lucky_spin_btn)
                    ivSpinBg.visible()
                    ivSpinAd.visible()
                    flLuckySpin.isClickable = true
                }
            }
        }
    }

    private fun countDownFinish() {
        // Cleared first so a later ON_RESUME does not run the finish a second time.
        isCountDownFinish = false
        changeSpinState(SPIN_NORMAL)
        onCountDownFinish?.invoke()
    }

    @SuppressLint("SimpleDateFormat")
    inner class SpinCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        private val timeBuilder = StringBuilder()

        override fun onTick(millisUntilFinished: Long) {
            if (!isStop) {
                timeBuilder.clear()
                // Example: 3,725,000 ms gives 3725 s, then second 5, minutes 2 and hour 1, shown
                // as 01:02:05.
                var timeSecond = millisUntilFinished / 1000

                val second = timeSecond % 60
                timeSecond /= 60
                val minutes = timeSecond % 60
                // Hours wrap at 24, so 25 hours left shows as 01.
                val hour = timeSecond / 60 % 24

                if (hour > 0) {
                    timeBuilder.append(
                        when {
                            hour > 9 -> "${hour}:"
                            hour > 0 -> "0${hour}:"
                            else -> "00:"
                        }
                    )
                } else {
                    timeBuilder.append("00:")
                }

                timeBuilder.append(
                    when {
                        minutes > 9 -> "${minutes}:"
                        minutes > 0 -> "0${minutes}:"
                        else -> "00:"
                    }
                )

                timeBuilder.append(
                    when {
                        second > 9 -> second.toString()
                        second > 0 -> "0$second"
                        else -> "00"
                    }
                )
                binding.tvSpinTime.text = timeBuilder.toString()
            }
        }

        override fun onFinish() {
            // Recorded even while stopped so that ON_RESUME can deliver the finish.
            // countDownFinish clears it.
            isCountDownFinish = true
            if (!isStop) {
                countDownFinish()
            }
        }
    }

    companion object {
        private const val TAG = "LuckySpinLayout"

        /**
         * State codes kept in spinState and passed to onSpinClick.
         */
        const val SPIN_COUNT_DOWN = 11
        const val SPIN_NORMAL = 12
        const val SPIN_LOADING = 13
        const val SPIN_EXEMPT_AD = 14

        /**
         * Tick period in milliseconds, so the text changes about once a second.
         */
        private const val COUNT_DOWN_INTERVAL = 1000L
    }
}
