/*
 * Draws a small preview tile for one aspect-ratio choice: a centred label plus a shape picked by
 * the choice's kind. A free choice gets corner brackets with diagonal strokes, an origin choice
 * gets a framed border with two diagonals, and any other choice gets a rectangle fitted to the
 * ratio. setAspectRatio stores the sides, derives the kind, label and reportContent, then
 * recomputes cropRect and schedules a redraw. onSizeChanged supplies the size and centre that
 * updateCropRect depends on. onDraw measures the label first, so the fixed-ratio branch can leave
 * a gap around the text.
 */
package com.valvobex.wallpaper.ui.diy.crop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.aspect.ratio.AspectRatio
import com.wallpapers.tech.hd.valvobex.R
import java.util.Locale

class AspectRatioView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    // Drawing helper.
    private val cropRect = Rect()
    /**
     * Holds the label's glyph bounds; after onDraw offsets it, it is in view coordinates for the
     * overlap test against cropRect.
     */
    private val textRect = Rect()
    /**
     * Set only in onSizeChanged; before the first layout both are zero and updateCropRect yields
     * an empty rectangle until a size arrives.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Integer midpoint of the view; cropRect is always built symmetrically around it.
     */
    private var centerX = 0
    private var centerY = 0
    /**
     * Outline and corner-cap colour; when the view is selected, fillColor replaces it for the
     * label and outlines, but corner caps stay rectColor.
     */
    private val rectColor: Int
    private val fillColor: Int
    private val rectThickness: Int
    /**
     * Clear space kept above and below the label when the outline has to be split around it.
     */
    private val textGap: Int

    /**
     * Side length of the square drawn on each corner; half of it is reserved as inset so the caps
     * stay inside the view.
     */
    private val capSize: Int

    /**
     * Whether draw spot to rectangle's corner
     */
    var showCorners = false

    /**
     * How to draw: 1 = free, 2 = origin, -1 = fixed ratio rectangle
     */
    private var ratioType = -1

    /**
     * keep aspect
     */
    private var aspectX = 1

    /**
     * With aspectX, defines the ratio; a side that is zero or negative makes aspectRatio 0, which
     * means the rectangle fills the view.
     */
    private var aspectY = 1

    /**
     * One Paint is shared by the label, lines and caps, so each branch of onDraw resets style,
     * colour and stroke width before drawing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * text to draw
     */
    private var ratioText =  String.format(Locale.US, "%d:%d", 1, aspectY)

    /**
     * Sizes and colours are read once here and stay fixed for the view's lifetime.
     */
    init {
        textGap =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_aspect_ratio_rect_text_gap)
        rectThickness =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_aspect_ratio_rect_thickness)
        capSize = context.resources.getDimensionPixelSize(R.dimen.crop_aspect_ratio_rect_cap_size)
        rectColor = ContextCompat.getColor(context, R.color.crop_aspect_ratio_rect_color)
        fillColor = ContextCompat.getColor(context, R.color.crop_aspect_ratio_fill_color)
        paint.textSize =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_aspect_ratio_text_size)
                .toFloat()
    }

    /**
     * Update computed crop cropRect.
     */
    fun updateCropRect() {
        // Starts from the full view size, then shrinks one side so width/height matches the ratio.
        val ratio = aspectRatio
        var width = viewWidth
        var height = viewHeight
        if (ratio != 0f) {
            // fit the ratio inside the view
            if (width / height.toFloat() > ratio) {
                // View wider than the ratio: the height is kept and the width is cut, e.g. 200x100
                // with ratio 1 gives 100x100.
                width = (height * ratio).toInt()
            } else {
                // View taller than or equal to the ratio: the width is kept, e.g. 100x200 with
                // ratio 16/9 gives height 100/1.78 = 56.
                height = (width / ratio).toInt()
            }
        }
        // Half the stroke plus half a cap, so a stroke and caps centred on the edges stay in
        // bounds; thickness 2 and cap 8 give 5.
        val padding = rectThickness / 2 + capSize / 2
        // Halved so the rectangle extends this far on each side of the centre.
        width /= 2
        height /= 2
        // Rect's set operator taking left, top, right and bottom.
        cropRect[centerX - width, centerY - height, centerX + width] = centerY + height
        cropRect.inset(padding, padding)
    }

    /**
     * Return computed aspect ratio, 0 if either side is not positive
     *
     * @return aspect ratio;
     */
    val aspectRatio: Float
        get() = if (aspectX > 0 && aspectY > 0) aspectX / aspectY.toFloat() else 0f

    /**
     * Return description used for reporting.
     *
     * @return header content
     */
    var reportContent = "Origin"
        /**
         * Written only by setAspectRatio.
         */
        private set

    /**
     * Draws the label first, then the shape for ratioType, using the shared paint.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        // Selection swaps the colour of the label and of the free/origin/fixed outlines.
        paint.color = if (isSelected) fillColor else rectColor
        paint.strokeWidth = 0f


        // Text bounds are relative to the baseline origin; subtracting left and bottom below
        // centres the actual glyph box in the view.
        paint.getTextBounds(ratioText, 0, ratioText.length, textRect)
        val left = (viewWidth - textRect.width()) / 2f - textRect.left
        val bottom = (viewHeight + textRect.height()) / 2f - textRect.bottom
        canvas.drawText(ratioText, left, bottom, paint)
        // Moves textRect into view coordinates so cropRect.contains and the clip bands can use it.
        textRect.offset(left.toInt(), bottom.toInt())
        when (ratioType) {
            // free
            1 -> {
                // Free kind: each edge is drawn as two segments with its middle third left open,
                // plus four diagonal strokes running inward from the corners.
                paint.strokeWidth = rectThickness.toFloat()
                // Half-thickness offsets keep the strokes on the edges from being cut off by the
                // view border.
                val left1 = rectThickness / 2f
                val top = rectThickness / 2f
                // Uses the View's own width and height, not cropRect, so this shape spans the
                // whole view.
                val right = width.toFloat()
                val bottom1 = height.toFloat()
                // One third of the width; it sets the segment lengths and the inner end points of
                // the diagonals on both axes.
                val x2 = (right / 3.0).toFloat()
                canvas.drawLine(0f, top, x2, top, paint)
                canvas.drawLine(left1, 0f, left1, x2, paint)
                canvas.drawLine(left1, x2 * 2f, left1, bottom1, paint)
                canvas.drawLine(0f, bottom1 - top, x2, bottom1 - top, paint)
                canvas.drawLine(x2 * 2f, bottom1 - top, right, bottom1 - top, paint)
                canvas.drawLine(right - left1, bottom1, right - left1, x2 * 2f, paint)
                canvas.drawLine(right - left1, 0f, right - left1, x2, paint)
                canvas.drawLine(x2 * 2f, top, right, top, paint)
                canvas.drawLine(0f, 0f, x2, x2, paint)
                canvas.drawLine(0f, bottom1, x2, x2 * 2f, paint)
                canvas.drawLine(right, bottom1, x2 * 2f, x2 * 2f, paint)
                canvas.drawLine(right, 0f, x2 * 2f, x2, paint)
            }

            // origin
            2 -> {
                // Origin kind: a full-view border inset by half the stroke, plus diagonals from
                // the top-left and bottom-right corners.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = rectThickness.toFloat()
                val strokeWidth1 = rectThickness / 2f
                val right1 = width.toFloat()
                val bottom2 = height.toFloat()
                canvas.drawRect(strokeWidth1, strokeWidth1, right1 - strokeWidth1, bottom2 - strokeWidth1, paint)
                val x1 = (right1 / 3.0).toFloat()
                canvas.drawLine(0f, 0f, x1, x1, paint)
                canvas.drawLine(right1, bottom2, x1 * 2f, x1 * 2f, paint)
            }

            else -> {

                // Fixed-ratio kind: outlines cropRect and may add corner caps.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = rectThickness.toFloat()

                // If the label sits inside the rectangle, the outline cannot cross it and is drawn
                // whole; otherwise it is drawn twice, clipped to the bands above and below the
                // label plus textGap.
                if (cropRect.contains(textRect)) {
                    canvas.drawRect(cropRect, paint)
                } else {
                    // save/restore limits each clip to a single drawRect call, so the second band
                    // is not intersected with the first.
                    canvas.save()
                    canvas.clipRect(0, 0, viewWidth, textRect.top - textGap)//top
                    canvas.drawRect(cropRect, paint)
                    canvas.restore()
                    canvas.save()
                    canvas.clipRect(0, textRect.bottom + textGap, viewWidth, viewHeight)//bottom
                    canvas.drawRect(cropRect, paint)
                    canvas.restore()
                }

                // Draws a capSize square centred on each corner of cropRect in rectColor.
                if (showCorners) {
                    paint.style = Paint.Style.FILL
                    paint.color = rectColor
                    paint.strokeWidth = 0f

                    val left2 = cropRect.left.toFloat()
                    val top2 = cropRect.top.toFloat()
                    val right2 = cropRect.right.toFloat()
                    val bottom4 = cropRect.bottom.toFloat()
                    val offset = capSize / 2f
                    canvas.drawRect(
                        left2 - offset,
                        top2 - offset,
                        left2 + offset,
                        top2 + offset,
                        paint
                    )
                    canvas.drawRect(
                        right2 - offset,
                        top2 - offset,
                        right2 + offset,
                        top2 + offset,
                        paint
                    )
                    canvas.drawRect(
                        left2 - offset,
                        bottom4 - offset,
                        left2 + offset,
                        bottom4 + offset,
                        paint
                    )
                    canvas.drawRect(
                        right2 - offset,
                        bottom4 - offset,
                        right2 + offset,
                        bottom4 + offset,
                        paint
                    )
                }
            }
        }
    }

    /**
     * Records the new size and centre, then rebuilds cropRect, which depends on both.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        centerX = viewWidth / 2
        centerY = viewHeight / 2
        updateCropRect()
    }

    /**
     * Set new rectangle's aspect ratio.
     *
     * @param aspectRatio aspect ratio
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        // The sides are copied before the title is checked, so Free and Origin choices still carry
        // their numeric sides into aspectRatio.
        aspectX = aspectRatio.aspectRatioX
        aspectY = aspectRatio.aspectRatioY

        val title = aspectRatio.aspectRatioTitle
        // Exact title matches only; any other title, including null, selects the fixed-ratio
        // drawing.
        ratioType = if (title == "Free") {
            1
        } else if (title == "Origin") {
            2
        } else {
            -1
        }
        ratioText = if (ratioType == 1) {
            "Free"
        } else if (ratioType == 2) {
            "Origin"
        } else  {
            // Fixed choices are labelled with their sides, e.g. 16 and 9 give "16:9".
            String.format(Locale.US, "%d:%d", aspectX, aspectY)
        }

        // Prefers the title when it is present, so the reported text can differ from the drawn
        // label for titled fixed ratios.
        reportContent = aspectRatio.aspectRatioTitle ?: String.format(Locale.US, "%d:%d", aspectX, aspectY)
        updateCropRect()
        // postInvalidate allows this setter to be called off the UI thread.
        postInvalidate()
    }

    /**
     * Applies to every stroke this view draws afterwards, such as a DashPathEffect for dashed
     * outlines.
     */
    fun setPathEffect(pathEffect: PathEffect) {
        paint.pathEffect = pathEffect
    }
}
