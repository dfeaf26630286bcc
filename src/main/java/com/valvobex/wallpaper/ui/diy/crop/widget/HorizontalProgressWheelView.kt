/*
 * Renders a horizontal dial that the user drags: evenly spaced ticks over a gradient that fades at
 * both ends, and a fixed middle line. onSizeChanged works out the content area, centre and the
 * drag limit maxScrollOffset, and turns any stored scrollPercent into scrollOffset. onTouchEvent
 * adds each drag step to scrollOffset, clamped to plus or minus maxScrollOffset, and reports
 * start, step and end to the ScrollListener. onDraw shifts the ticks by scrollOffset modulo one
 * tick pitch, so the row appears to slide endlessly. setScrollPercent moves the dial from code
 * without firing callbacks.
 */
package com.valvobex.wallpaper.ui.diy.crop.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import com.wallpapers.tech.hd.valvobex.R
import kotlin.math.abs

class HorizontalProgressWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    // Drawing helper
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Content size with padding removed; the tick row is laid out inside it.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var centerX = 0f
    private var centerY = 0f
    /**
     * True from the first applied move until up or cancel, so onScrollStart fires once per
     * gesture.
     */
    private var scrolling = false
    private var lastTouchX = 0f
    /**
     * Signed pixels dragged away from the centre, kept within plus or minus maxScrollOffset by the
     * clamp in onTouchEvent.
     */
    private var scrollOffset = 0f
    private var maxScrollOffset = 0f
    /**
     * Last value passed to setScrollPercent, in -1..1, re-applied whenever the size changes.
     */
    private var scrollPercent = 0f
    private var lineWidth: Int
    private var lineHeight: Int
    private var middleLineWidth: Float
    private var middleLineHeight: Int
    private var lineMargin: Int
    private val lineColor: Int
    private val centerLineColor: Int
    private val midLineColor: Int
    private val bgEdgeColor: Int
    private val bgCenterColor: Int

    // Scroll change callback
    private var scrollListener: ScrollListener? = null

    /**
     * Scroll callback, will be called while view is scrolled by touch events
     */
    interface ScrollListener {
        /**
         * scrolled is this step's clamped delta; totalScrolled is the new scrollOffset.
         */
        fun onScroll(scrolled: Float, totalScrolled: Float, maxScrollOffset: Float)
        fun onScrollStart()
        fun onScrollEnd()
    }

    /**
     * Dimensions and colours are read once from resources.
     */
    init {
        lineWidth = context.resources.getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_line)
        lineHeight = context.resources.getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_progress_line)
        middleLineWidth = context.resources.getDimensionPixelSize(R.dimen.ucrop_width_middle_wheel_progress_line).toFloat()
        middleLineHeight = context.resources.getDimensionPixelSize(R.dimen.ucrop_height_middle_wheel_progress_line)
        lineMargin = context.resources.getDimensionPixelSize(R.dimen.ucrop_margin_horizontal_wheel_progress_line)
        lineColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_line)
        centerLineColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_center_line)
        midLineColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_mid_line)
        bgEdgeColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_bg_edge)
        bgCenterColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_bg_center)

    }

    /**
     * Paints the gradient background, then the ticks, then the middle line on top.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Draw scroll progress lines, always an odd count
        var lineCount = (viewWidth + lineMargin) / (lineWidth + lineMargin)
        lineCount = if (lineCount % 2 == 0) lineCount - 1 else lineCount
        // A quarter of the ticks at each end fade out; 9 ticks give 2.
        val fadeCount = lineCount / 4

        // Centre x of the first tick, centring a row of lineCount ticks (margin*(n-1)+width*n
        // wide) and adding half a line; with the numbers above, (100-82+2)/2 = 10 plus padding.
        // The offset modulo one pitch makes the pattern slide without the row leaving the view.
        val startX = (viewWidth - (lineMargin * (lineCount - 1) + lineWidth * lineCount) + lineWidth) / 2f + paddingLeft + scrollOffset % (lineWidth + lineMargin)
        val gradientY = height / 2f
        // Gradient stop as a fraction of the full width, mirrored at 1 - fadeEdgeX so both ends
        // shade to bgEdgeColor.
        val fadeEdgeX = ((lineWidth + lineMargin) * fadeCount + startX) / width.toFloat()
        val linearGradient = LinearGradient(
            0f,
            gradientY,
            width.toFloat(),
            gradientY,
            intArrayOf(bgEdgeColor, bgCenterColor,bgCenterColor, bgEdgeColor),
            floatArrayOf(0f, fadeEdgeX, 1 - fadeEdgeX, 1f),
            Shader.TileMode.REPEAT
        )
        paint.shader = linearGradient
        paint.style = Paint.Style.FILL
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            paint
        )
        // Clears the shader so the ticks use plain colours.
        paint.shader = null
        val startY = centerY - lineHeight / 2
        val stopY = centerY + lineHeight / 2
        if (lineCount > 0) {
            for (i in 0 until lineCount) {
                val temp = i + 1
                val lineX = startX + (lineWidth + lineMargin) * i
                // A tick whose position, minus the drag offset, is within lineMargin of the centre
                // gets centerLineColor; at zero offset this is the middle tick.
                if (abs(lineX - scrollOffset - centerX) < lineMargin) {
                    paint.color = centerLineColor
                } else {
                    paint.color = lineColor
                }
                // Alpha ramps up at the left end; with fadeCount 2, ticks 0 and 1 get 255*1/3 = 85
                // and 255*2/3 = 170.
                if (i < fadeCount) {
                    paint.alpha = (255 * (temp / (fadeCount + 1f))).toInt()
                } else if (i > lineCount - fadeCount - 1) {
                    paint.alpha = (255 * ((lineCount - i) / (fadeCount + 1f))).toInt()
                } else {
                    paint.alpha = 255
                }
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = lineWidth.toFloat()
                canvas.drawLine(lineX, startY, lineX, stopY, paint)
            }
        }

        // Draw middle line
        paint.color = midLineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = middleLineWidth
        // Fixed at centerX regardless of scrolling, and drawn last so it stays above the ticks.
        canvas.drawLine(centerX, centerY - middleLineHeight / 2, centerX, centerY + middleLineHeight / 2, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w - paddingLeft - paddingRight
        viewHeight = h - paddingTop - paddingBottom
        centerX = (viewWidth / 2f) + paddingLeft
        centerY = (viewHeight / 2f) + paddingTop
        // The drag limit in each direction is the distance from the content's left edge to the
        // centre, minus one line width.
        maxScrollOffset = centerX - lineWidth
        // Re-applies a percent that was set before layout, when maxScrollOffset was still zero.
        scrollOffset = scrollPercent * maxScrollOffset
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Remembers the starting x; moves are measured from the last applied position.
            MotionEvent.ACTION_DOWN -> lastTouchX = event.x
            // onScrollEnd is sent on every up or cancel, even when no move was applied.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scrolling = false
                if (scrollListener != null) {
                    scrollListener!!.onScrollEnd()
                }
            }

            MotionEvent.ACTION_MOVE -> {
                var distanceX = event.x - lastTouchX
                // Ignores zero-length moves; the clamp below keeps the offset within the limit, so
                // this check passes during normal use.
                if (distanceX != 0f && abs(scrollOffset) <= maxScrollOffset) {
                    if (!scrolling) {
                        scrolling = true
                        if (scrollListener != null) {
                            scrollListener!!.onScrollStart()
                        }
                    }
                    // Trims the step to stop at the limit, e.g. limit 50, offset 45 and delta 10
                    // give a step of 5 and an offset of 50.
                    distanceX = when {
                        scrollOffset + distanceX > maxScrollOffset -> maxScrollOffset - scrollOffset
                        scrollOffset + distanceX < -maxScrollOffset -> -maxScrollOffset - scrollOffset
                        else -> distanceX
                    }
                    scrollOffset += distanceX
                    lastTouchX = event.x
                    if (scrollListener != null) {
                        scrollListener!!.onScroll(distanceX, scrollOffset, maxScrollOffset)
                    }
                    postInvalidate()
                }
            }
        }
        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Set scroll progress to middle line, do not notify scroll listener
     *
     * @param progress percent of scrolling
     */
    fun setScrollPercent(@FloatRange(from = -1.0, to = 1.0) progress: Float) {
        // Values outside -1..1 are ignored without changing anything.
        if (progress < -1 || progress > 1) {
            return
        }
        scrollPercent = progress
        // Before layout the limit is zero, so the percent is only stored and onSizeChanged applies
        // it.
        if (maxScrollOffset > 0) {
            scrollOffset = scrollPercent * maxScrollOffset
            invalidate()
        }
    }

    /**
     * Set callback to listen scroll event
     *
     * @param scrollingListener callback
     */
    fun setScrollingListener(scrollingListener: ScrollListener) {
        // Replaces any earlier listener; only one is notified.
        scrollListener = scrollingListener
    }

}
