/*
 * Shows one Path as a stroked outline, in white or the selection colour depending on isSelected.
 * setPath copies the given path and clears pathBounds, which marks the copy as not yet fitted. The
 * next onMeasure sees the empty bounds, measures the path, scales it to fit the available space
 * minus pathPadding and shifts it inward, transforming the stored copy in place. Later measures
 * find the bounds non-empty and leave the copy unchanged, so its size is fixed by the first
 * measure after each setPath.
 */
package com.valvobex.wallpaper.ui.diy.crop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.wallpapers.tech.hd.valvobex.R
import kotlin.math.min

class PathView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val path: Path = Path()
    private val pathBounds: RectF = RectF()
    private val strokeWidth: Float = (resources
        .getDimensionPixelSize(R.dimen.ucrop_default_crop_path_stoke_width))
        .toFloat()
    /**
     * Space reserved around the path, twice the stroke width; half of it is applied as an offset
     * on the leading sides.
     */
    private var pathPadding: Int = (2 * strokeWidth).toInt()
    /**
     * Reused for each fit so that no new Matrix is allocated during measure.
     */
    private val matrix: Matrix = Matrix()
    private val unselectedColor: Int = Color.WHITE
    private val selectedColor: Int = ContextCompat.getColor(context, R.color.crop_path_selector_color)

    init {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Colour follows the view's selected state at draw time.
        paint.color = if (isSelected) {
            selectedColor
        } else {
            unselectedColor
        }
        canvas?.drawPath(path, paint)
    }

    /**
     * Fits the path to the space the parent offers, or sizes the view to the path when a dimension
     * is zero.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val availableWidth =
            MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val availableHeight =
            MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom
        var computedWidth = availableWidth
        var computedHeight = availableHeight
        // Captured before computeBounds fills pathBounds; empty means the path has not been fitted
        // since setPath.
        val isInitializedPathBoundsLayout = pathBounds.isEmpty
        path.computeBounds(pathBounds, false)
        // With no size offered, the view falls back to the path's own size plus padding.
        if (availableWidth == 0) {
            computedWidth = pathBounds.width().toInt() + pathPadding
        }
        if (availableHeight == 0) {
            computedHeight = pathBounds.height().toInt() + pathPadding
        }
        // Scale chosen from the known side, or the smaller of both; 100x50 available, padding 8
        // and a 46x46 path give min(92/46, 42/46) = 0.91. When both sides are zero it stays 0 and
        // no scaling is applied.
        var ratioScale = 0F
        if (availableWidth != 0 && availableHeight == 0) {
            ratioScale = (availableWidth - pathPadding) / pathBounds.width()
        } else if (availableWidth == 0 && availableHeight != 0) {
            ratioScale = (availableHeight - pathPadding) / pathBounds.height()
        } else if (availableWidth != 0) {
            ratioScale = min(
                (availableWidth - pathPadding) / pathBounds.width(),
                (availableHeight - pathPadding) / pathBounds.height()
            )
        }
        // The path is scaled and shifted only on the first measure after it was set
        if (isInitializedPathBoundsLayout) {
            matrix.reset()
            if (ratioScale > 0) {
                matrix.postScale(ratioScale, ratioScale)
            }
            // Shifts the path by half the padding, less one pixel, so the stroke clears the
            // top-left edge.
            matrix.postTranslate(pathPadding / 2F - 1, pathPadding / 2F - 1)
            path.transform(matrix)
        }
        // Uses the bounds measured before the transform, multiplied by the scale, to obtain the
        // fitted size.
        if (availableWidth == 0) {
            computedWidth = if (ratioScale > 0) {
                (pathPadding + pathBounds.width().toInt() * ratioScale).toInt()
            } else {
                pathPadding + pathBounds.width().toInt()
            }
        }
        if (availableHeight == 0) {
            computedHeight = if (ratioScale > 0) {
                (pathPadding + pathBounds.height().toInt() * ratioScale).toInt()
            } else {
                pathPadding + pathBounds.height().toInt()
            }
        }
        // Adds the view's padding back around the computed content size.
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(
                paddingLeft + computedWidth + paddingRight,
                widthMode
            ),
            MeasureSpec.makeMeasureSpec(
                paddingTop + computedHeight + paddingBottom, heightMode
            )
        )
    }

    /**
     * Set a path which should be drawn
     *
     * @param path - drawable path
     */
    fun setPath(path: Path) {
        // Copies into the view's own Path, so the in-place fitting in onMeasure does not change
        // the caller's object.
        this.path.reset()
        // Empty bounds make the next onMeasure fit the new path again.
        pathBounds.setEmpty()
        this.path.set(path)
        postInvalidate()
    }
}
