/*
 * Draws a wheel of equal sectors from the shared LuckyItems list and lets the user spin it by
 * touch. rotationAngle is the state everything shares: onDraw lays out coloured wedges, icons and
 * curved titles from it, and the gesture listener and OverScroller feed new angles through
 * setRotate. getCurrentIndex converts that angle back into an item index. The sector fields must
 * be set before getCurrentIndex runs, because a zero sectorAngle makes its integer division throw.
 */
package com.valvobex.wallpaper.ui.coins.lucky.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import app.util.ScreenUtil
import app.util.ScreenUtil.dp2px as dp
import app.lucky.draw.view.LuckyItems
import com.valvobex.wallpaper.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class LuckyView(
    val mContext: Context,
    private val attributeSet: AttributeSet?,
) : View(mContext, attributeSet, 0) {

    private lateinit var canvas: Canvas
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds only two colours; onDraw falls back to white for any colour index past them.
     */
    private val arcColorArray: List<Int> by lazy {
        listOf(
            ContextCompat.getColor(mContext, R.color.red),
            ContextCompat.getColor(mContext, R.color.blue),
        )
    }


    private val gestureDetector = GestureDetectorCompat(mContext, SpinGestureListener())
    private val scroller = OverScroller(mContext)


    var sectorCount = 10 /* sectionNum */
    var sectorAngle = 0
    var halfSectorAngle = 0
    /**
     * The wheel's turn in degrees; setRotate keeps it in 0..359, while onDraw and getCurrentIndex
     * also rewrite it.
     */
    var rotationAngle = 0
    private var radius = 0
    private var iconSize = 0

    var touchEnabled = false

    private var normalIcon: Bitmap? = null
    private var selectedIcon: Bitmap? = null
    var onLuckyEnd: ((Int) -> Unit)? = null

    init {
        val typedArray = mContext.obtainStyledAttributes(attributeSet, R.styleable.LuckyView)
        val textColor =
            typedArray.getColor(0, Color.WHITE)
        val textSize = typedArray.getDimensionPixelSize(
            1,
            (14 * Resources.getSystem().displayMetrics.scaledDensity).toInt(),
        ).toFloat()
        iconSize =
            typedArray.getDimensionPixelSize(5, dp(50).toInt())
        val normalIconDrawable = typedArray.getDrawable(2)
        val selectedIconDrawable = typedArray.getDrawable(4)
        typedArray.recycle()
        // Without the drawable attribute the icon stays null, and onDraw skips it.
        normalIcon = normalIconDrawable?.toBitmap()
        selectedIcon = selectedIconDrawable?.toBitmap()
        textPaint.color = textColor
        textPaint.textSize = textSize
        textPaint.isFakeBoldText = true
        textPaint.letterSpacing = 0.23f
        // GestureDetector's default onDown returns false, so being clickable is what consumes the
        // down event and keeps the rest of the gesture coming here.
        isClickable = true
    }

    /**
     * Normalizes rotationAngle into 0..359 as a side effect, then maps the sector under it to an
     * item index. With 10 sectors of 36°: 18° is section 0, reversed 5, result 6; 200° is section
     * 5, result 1; 250° is section 6, reversed 9, which equals sectorCount − 1, result 0.
     */
    fun getCurrentIndex(): Int {
        rotationAngle = (rotationAngle % 360 + 360) % 360
        val sectionIndex = rotationAngle / sectorAngle
        val indexReversed = when {
            sectionIndex in 0..sectorCount / 2 -> sectorCount / 2 - sectionIndex
            sectionIndex >= 0 -> sectorCount / 2 + (sectorCount - sectionIndex)
            else -> sectorCount / 2 + (sectorCount - sectionIndex)
        }
        return if (indexReversed == sectorCount - 1) 0 else indexReversed + 1
    }

    override fun computeScroll() {
        // During a fling the scroller's Y position is the rotation angle; setRotate posts the next
        // frame, which calls this again until the fling ends.
        if (scroller.computeScrollOffset()) {
            setRotate(scroller.currY)
        }
        super.computeScroll()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        // Nothing is drawn until setLucks has filled the items.
        if (LuckyItems.items.isEmpty()) {
            return
        }
        val bgWidth = width - paddingLeft - paddingRight
        val bgHeight = height - paddingTop - paddingBottom
        radius = min(bgWidth, bgHeight) / 2
        rect.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (paddingLeft + bgWidth).toFloat(),
            (paddingTop + bgHeight).toFloat()
        )
        // Starts half a sector back, so each wedge is centred on rotationAngle plus a multiple of
        // sectorAngle.
        var drawRotation = rotationAngle - halfSectorAngle
        // draw each sector
        var colorIndex = 0
        for (index in 0 until sectorCount) {
            // colorIndex cycles from 0 to sectorCount/2 − 1; with 4 sectors that gives red, blue,
            // red, blue, and any index past 1 falls back to white.
            if (colorIndex == sectorCount / 2) {
                colorIndex = 0
            }
            paint.color = arcColorArray.getOrNull(colorIndex++) ?: Color.WHITE
            canvas.drawArc(rect, drawRotation.toFloat(), sectorAngle.toFloat(), true, paint)
            drawRotation += sectorAngle
        }
        // draw each icon
        val iconHalfSize = radius / 5 / 2
        val centerX = width / 2
        val centerY = height / 2
        // Icons sit on a circle at four fifths of the radius and are a tenth of the radius across.
        val circleRadius = radius * 4 / 5
        val iconRect = RectF()
        for (i in 0 until sectorCount) {
            // Each pass adds sectorAngle to the field itself, so icon i lands at the starting
            // angle plus i + 1 sectors. After the loop the field has moved sectorCount ×
            // sectorAngle, which is a full 360° with 10 sectors of 36°.
            val angle = Math.toRadians((rotationAngle + sectorAngle).toDouble())
            val offsetX = circleRadius * cos(angle)
            val offsetY = circleRadius * sin(angle)
            val cx = (centerX + offsetX).toFloat()
            val cy = (centerY + offsetY).toFloat()
            iconRect.set((cx - iconHalfSize), (cy - iconHalfSize), (cx + iconHalfSize), cy + iconHalfSize)
            // States 1 and 2 use the selected icon; any other state, or a missing item, uses the
            // normal one.
            when (LuckyItems.items.getOrNull(i)?.state) {
                1, 2 -> selectedIcon
                else -> normalIcon
            }?.let {
                canvas.drawBitmap(it, null, iconRect, null)
            }
            rotationAngle += sectorAngle
        }
        // draw each text
        val diameter = radius * 2
        val path = Path()
        // A positive vertical offset on a clockwise arc moves text toward the centre; with radius
        // 400 the text sits 160 px inside the rim.
        val vOffset = (diameter / 5).toFloat()
        for (i in 0 until sectorCount) {
            // State 1 hides the title; a missing item or a null title draws an empty string.
            val title = LuckyItems.items.getOrNull(i)?.run {
                if (state == 1) {
                    ""
                } else {
                    title ?: ""
                }
            } ?: ""
            val measureText = textPaint.measureText(title)
            path.reset()
            path.addArc(rect, (rotationAngle + halfSectorAngle).toFloat(), sectorAngle.toFloat())
            // Centres the text along its sector's arc as half the arc length π·d/sectorCount minus
            // half the text width; for d = 800 and 10 sectors that is 125.7 − w/2.
            val hOffset = (diameter * Math.PI / sectorCount / 2 - measureText / 2).toFloat()
            canvas.drawTextOnPath(title, path, hOffset, vOffset, textPaint)
            rotationAngle += sectorAngle
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the specs and forces a square of the smaller screen side minus the icon size.
        val size = min(ScreenUtil.screenWidth, ScreenUtil.screenHeight(mContext)) - iconSize
        setMeasuredDimension(size, size)
    }

    /**
     * The parent is told not to intercept only once the detector consumes an event, so a scroll or
     * fling keeps reaching the wheel.
     */
    override fun onTouchEvent(event: MotionEvent) = if (touchEnabled && gestureDetector.onTouchEvent(event)) {
        parent.requestDisallowInterceptTouchEvent(true)
        true
    } else {
        super.onTouchEvent(event)
    }

    fun setRotate(rotation: Int) {
        // Wraps any integer into 0..359; for example, −30 becomes 330 and 725 becomes 5.
        this.rotationAngle = (rotation % 360 + 360) % 360
        ViewCompat.postInvalidateOnAnimation(this)
    }

    companion object {
        const val defaultValue = 0

        private fun signedVelocity(
            view: LuckyView,
            velocityX: Float,
            velocityY: Float,
            offsetX: Float,
            offsetY: Float,
        ): Float {
            // Returns the speed signed by the 2D cross product of the offset from centre and the
            // velocity, where positive means clockwise on screen. A touch 100 px right of centre
            // moving down at 500 gives a cross product of 50000 and a result of +500.
            val speed = sqrt((velocityX * velocityX + velocityY * velocityY))
            val cross = offsetX * velocityY + -offsetY * velocityX
            return Math.signum(cross) * speed
        }
    }

    inner class SpinGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent) = false

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (!touchEnabled) return false
            val cX = 0.5f * width
            val cY = 0.5f * height
            val signedVelocity = signedVelocity(
                this@LuckyView,
                velocityX, velocityY,
                e2.x - cX, e2.y - cY
            )
            // Stops any running fling, so the new one starts from the current angle.
            scroller.abortAnimation()
            // Flings along Y from the current angle at a quarter of the signed speed with no
            // bounds; computeScroll then turns the positions into rotation.
            scroller.fling(
                0, rotationAngle,
                0, (signedVelocity.toInt() / 4.0f).toInt(),
                0, 0,
                Int.MIN_VALUE, Int.MAX_VALUE
            )
            ViewCompat.postInvalidateOnAnimation(this@LuckyView)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!touchEnabled) return false
            val cX = 0.5f * width
            val cY = 0.5f * height
            val signedVelocity = signedVelocity(this@LuckyView, distanceX, distanceY, e2.x - cX, e2.y - cY)
            // Scroll distances are previous minus current position, which is opposite to the
            // finger's motion, hence the subtraction. A finger 100 px right of centre moving down
            // 40 px gives −40 and rotates the wheel +10°, clockwise.
            setRotate((rotationAngle - signedVelocity.toInt() / 4.0f).toInt())
            return true
        }
    }
}
