/*
 * Frames a spinning wheel child with a ring of alternating light bitmaps and drives its spins from
 * outside. setLucks loads the shared LuckyItems list and derives the child's sector angles from
 * its size. spinTo then reads the child's current index and computes a whole-turn distance that
 * lands mid-sector. It runs a ValueAnimator from the child's rotationAngle to that target, handing
 * updates and the end to listener objects bound to the child. The child LuckyView is looked up
 * lazily among direct children, so it must already be a child before any of these calls.
 */
package com.valvobex.wallpaper.ui.coins.lucky.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import app.util.ScreenUtil
import app.util.ScreenUtil.dp2px as dp
import app.lucky.draw.view.LuckyBlinkCallback
import app.lucky.draw.view.LuckyEndListener
import app.lucky.draw.view.LuckyItems
import app.lucky.draw.view.LuckyResultListener
import app.lucky.draw.view.LuckyUpdateListener
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.coin.Lucky
import com.valvobex.wallpaper.data.model.coin.clearHistoryBrevityState
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

class LuckyLayout(
    private val mContext: Context,
    private val attributeSet: AttributeSet?,
) : FrameLayout(mContext, attributeSet, 0) {
    private lateinit var canvas: Canvas
    private val rect = RectF()

    /**
     * Both light bitmaps are rasterized once, at lucky_bg_circle_size, on first draw; if either
     * drawable is missing, the !! throws.
     */
    private val circlePair: Pair<Bitmap, Bitmap> by lazy(LazyThreadSafetyMode.NONE) {
        val bgCircleSize = mContext.resources.getDimension(R.dimen.lucky_bg_circle_size).roundToInt()
        val drawableNormal =
            AppCompatResources.getDrawable(mContext, R.drawable.bg_lucky_light_circle)!!
                .toBitmap(bgCircleSize, bgCircleSize, null)
        val drawableSelected =
            AppCompatResources.getDrawable(mContext, R.drawable.bg_lucky_light_circle_selected)!!
                .toBitmap(bgCircleSize, bgCircleSize, null)
        drawableNormal to drawableSelected
    }

    /**
     * Resolved on first use and then cached, so a LuckyView added or replaced later is not picked
     * up.
     */
    private val luckyView: LuckyView by lazy(LazyThreadSafetyMode.NONE) {
        getChildLuckyView()
    }

    private var centerX = 0
    private var centerY = 0
    private var radius = 0

    private var margin = 0

    private var padding = 0
    private var selectedBitmapSize = 0
    private var normalBitmapSize = 0
    /**
     * Runs LuckyBlinkCallback on the main looper, and that callback is given this layout.
     */
    @JvmField
    val spinHandler: Handler

    @JvmField
    var useAlternateBitmap = false
    var luckyStateListener: LuckyResultListener? = null

    init {
        val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LuckyLayout)
        // Attribute indices 0 to 3 map to normal light size, selected light size, margin and
        // padding; defaults apply when an attribute is absent.
        margin =
            typedArray.getDimensionPixelSize(2, dp(7).toInt())
        padding =
            typedArray.getDimensionPixelSize(3, dp(40).toInt())
        selectedBitmapSize = typedArray.getDimensionPixelSize(
            1,
            dp(20).toInt(),
        )
        normalBitmapSize = typedArray.getDimensionPixelSize(
            0,
            dp(12).toInt(),
        )
        typedArray.recycle()

        // A FrameLayout skips onDraw by default, so the light ring would not appear without this.
        setWillNotDraw(false)
        spinHandler = Handler(Looper.getMainLooper(), LuckyBlinkCallback(this))
    }

    /**
     * Scans direct children in order and returns the first LuckyView; with none, including zero
     * children, it throws Resources.NotFoundException.
     */
    private fun getChildLuckyView(): LuckyView {
        var index = 0
        val count = childCount
        if (count > 0) {
            do {
                val childAt = getChildAt(index)
                if (childAt is LuckyView) return childAt
                index++
            } while (index < count)
        }
        throw Resources.NotFoundException("Not LuckyView")
    }

    fun setLucks(lucks: List<Lucky>) {
        LuckyItems.items.apply {
            // Replaces the shared items rather than appending, so the wheel shows exactly the
            // given list.
            clear()
            addAll(lucks)
        }
        luckyView.apply {
            onLuckyEnd = {
                luckyStateListener?.onResult(it)
            }
            // apply returns the size itself, so sectorCount becomes the item count while the block
            // sets the angles; 8 items give 45° sectors with a half of 22, and 7 items give 51°
            // because the division is truncated.
            sectorCount = LuckyItems.items.size.apply {
                val angle = (360f / this).toInt()
                rotationAngle = angle
                sectorAngle = angle
                halfSectorAngle = sectorAngle / 2
            }
            touchEnabled = true
            invalidate()
        }
    }

    /**
     * State 2 makes the child draw the selected icon for that sector while keeping its title; an
     * index outside the list is ignored.
     */
    fun markLuckyAt(index: Int) {
        LuckyItems.items.getOrNull(index)?.state = 2
        luckyView.invalidate()
    }

    fun spinTo(spinTo: Int) {
        LuckyItems.items.clearHistoryBrevityState()
        val sectorAngle: Int
        val circular: Int
        // A negative target spins four turns plus a random offset; otherwise the offset covers the
        // sector difference. With 36° sectors, current index 2 and target 5, the offset is 360 −
        // 3·36 = 252 and the distance is 3·360 + 252 = 1332.
        if (spinTo < 0) {
            circular = 4
            sectorAngle = (Math.random() * 360).toInt()
        } else {
            // only a fixed target needs the current index
            val currentIndex = luckyView.getCurrentIndex()
            when {
                spinTo > currentIndex -> {
                    circular = 3
                    sectorAngle = 360 - (spinTo - currentIndex) * luckyView.sectorAngle
                }
                spinTo < currentIndex -> {
                    circular = 4
                    sectorAngle = luckyView.sectorAngle * (currentIndex - spinTo)
                }
                else -> {
                    circular = 4
                    sectorAngle = 0
                }
            }
        }
        val distance = 360 * circular + (sectorAngle).toInt()
        // sectorAngle / 360 is integer division, which is 0 for any offset under 360, so in-range
        // targets get 1500 ms with three turns and 2000 ms with four.
        val duration = (sectorAngle / 360 + circular) * 500L
        val end = distance + luckyView.rotationAngle
        // Snaps the end angle to the start of its sector and adds half a sector, so the wheel
        // stops mid-sector. With 36° sectors, start 18 and distance 1332: end is 1350, 1350 % 360
        // % 36 = 18, and rotateTo is 1350.
        val rotateTo = end - end % 360 % luckyView.sectorAngle + luckyView.halfSectorAngle
        ValueAnimator.ofInt(luckyView.rotationAngle, rotateTo).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            addUpdateListener(LuckyUpdateListener(luckyView))
            addListener(LuckyEndListener(luckyView))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops pending callbacks and messages posted with this layout as their token.
        spinHandler.removeCallbacksAndMessages(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        val bgWidth = width - paddingLeft - paddingRight
        val bgHeight = height - paddingTop - paddingBottom
        centerX = bgWidth / 2
        centerY = bgHeight / 2
        // The lights sit padding px inside the content box; a 1000 px box with padding 100 gives
        // radius 400.
        radius = min(bgWidth - padding * 2, bgHeight - padding * 2) / 2
        var color = useAlternateBitmap
        var index = 0
        // Steps of 36° visit 0 through 360, which is eleven iterations; 0° and 360° coincide and,
        // after ten toggles, use the same variant.
        while (index <= 360) {
            val angle = index * Math.PI / 180
            // Using sin for x and cos for y puts 0° straight below the centre, with the angle
            // advancing counterclockwise on screen.
            val x = centerX + sin(angle) * radius
            val y = centerY + cos(angle) * radius
            val pair = if (color) selectedBitmapSize to circlePair.second
            else normalBitmapSize to circlePair.first
            val size = pair.first.toFloat()
            // The size is a half-extent, so a selected size of 20 px draws a 40 px square centred
            // on the point.
            rect.set(x.toFloat() - size, y.toFloat() - size, x.toFloat() + size, y.toFloat() + size)
            canvas.drawBitmap(pair.second, null, rect, null)
            index += 36
            color = !color
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the incoming specs and forces a square of the smaller screen side minus margin.
        val size = min(ScreenUtil.screenWidth, ScreenUtil.screenHeight(mContext)) - margin
        setMeasuredDimension(size, size)
    }

    fun setLuckySpinWorking(working: Boolean) {
        // Blocks touch spinning while a programmatic spin is running.
        luckyView.touchEnabled = !working
    }

    companion object {
        const val defaultValue = 0

        /**
         * Exposes the private child lookup; it scans the children afresh rather than reading the
         * cached lazy value.
         */
        fun getChildLuckyViewOf(layout: LuckyLayout): LuckyView = layout.getChildLuckyView()
    }
}
