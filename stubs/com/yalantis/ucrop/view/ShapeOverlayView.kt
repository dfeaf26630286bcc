// Stand-in for the crop library fork's ShapeOverlayView (com.yalantis.ucrop.view): shows a shape
// (a Path, such as a heart or a star) fitted into the crop frame, dimming the picture outside it;
// the crop in shape mode keeps only the pixels inside that shape. Touches pass through to the
// picture.
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.View

class ShapeOverlayView(context: Context) : View(context) {

    private val shapePath = Path()
    private val fitted = Path()
    private val cropRect = RectF()
    private val dimPath = Path()
    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DIM_COLOR }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = resources.displayMetrics.density
    }

    fun setShapePath(path: Path) {
        shapePath.set(path)
        fitShape()
    }

    internal fun setCropRect(rect: RectF) {
        cropRect.set(rect)
        fitShape()
    }

    /** The shape as drawn, in this view's coordinates; null while there is no shape or frame. */
    internal fun fittedShape(): Path? = if (fitted.isEmpty) null else Path(fitted)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (fitted.isEmpty) return
        dimPath.rewind()
        dimPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        dimPath.op(fitted, Path.Op.DIFFERENCE)
        canvas.drawPath(dimPath, dimPaint)
        canvas.drawPath(fitted, outlinePaint)
    }

    /** Scales the shape, keeping its proportions, to the largest size that fits the frame, centred. */
    private fun fitShape() {
        fitted.rewind()
        val bounds = RectF()
        shapePath.computeBounds(bounds, true)
        if (!bounds.isEmpty && !cropRect.isEmpty) {
            val matrix = Matrix()
            matrix.setRectToRect(bounds, cropRect, Matrix.ScaleToFit.CENTER)
            shapePath.transform(matrix, fitted)
        }
        invalidate()
    }

    private companion object {
        const val DIM_COLOR = 0x8C000000.toInt()
    }
}
