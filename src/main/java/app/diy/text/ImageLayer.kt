/*
 * Layer that shows a bitmap through the inherited matrix. At construction the quad is set to the
 * bitmap's size, shrunk when the bitmap exceeds the config bounds, and then centred. renderBitmap
 * draws the layer alone into its current bounding box, while renderScaled redraws it at a new
 * output size in the same relative place.
 */
package app.diy.text

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import androidx.annotation.ColorInt
import app.geometry.GeometryUtils
import kotlin.math.min

open class ImageLayer(bitmap: Bitmap, layerConfig: LayerConfig) : BaseLayer(layerConfig), BitmapLayer {

  private val margin = 15
  /**
   * Assigning a new bitmap leaves originalCorners at the size of the first bitmap.
   */
  var bitmap: Bitmap = bitmap
  override var uri: Uri? = null

  init {
    val w = bitmap.width.toFloat()
    val h = bitmap.height.toFloat()
    // The matrix is still identity here, so updateCorners only copies the quad.
    GeometryUtils.setRectCorners(originalCorners, 0f, 0f, w, h)
    updateCorners()

    val bounds = layerConfig.bounds
    val layerType = layerConfig.layerType
    // Shrinking applies only when the bitmap is wider or taller than the bounds; 0 means the
    // bitmap is left at its size. Type 3 uses the fitScale result as it is, while type 4 and every
    // other type use half of it. The bounds sizes are Float, so the ratios are not integer
    // division.
    var scaleValue = when (layerType) {
      3 -> {
        if (bitmap.width > bounds.width() || bitmap.height > bounds.height()) {
          val widthScale = bounds.width() / bitmap.width
          val heightScale = bounds.height() / bitmap.height
          GeometryUtils.fitScale(widthScale, heightScale)
        } else {
          0f
        }
      }

      4 -> {
        if (bitmap.width > bounds.width() || bitmap.height > bounds.height()) {
          val widthScale = bounds.width() / bitmap.width
          val heightScale = bounds.height() / bitmap.height
          val fitScale = GeometryUtils.fitScale(widthScale, heightScale)
          fitScale / 2
        } else {
          0f
        }
      }

      else -> {
        if (bitmap.width > bounds.width() || bitmap.height > bounds.height()) {
          val widthScale = bounds.width() / bitmap.width
          val heightScale = bounds.height() / bitmap.height
          val fitScale = GeometryUtils.fitScale(widthScale, heightScale)
          fitScale / 2
        } else {
          0f
        }
      }
    }

    if (scaleValue > 0f) {
      // The matrix is still identity, so scaling about the bitmap's own centre also keeps the
      // screen centre in place.
      scaleAt(scaleValue, bitmap.width / 2f, bitmap.height / 2f)
    }
    // The offset uses the unscaled size because the bitmap's centre did not move during scaling. A
    // 400 px bitmap in 1000 px bounds gets dx 300, which moves its centre from 200 to 500; the
    // offset is measured from 0, not from bounds.left.
    val dx = (bounds.width() - bitmap.width * 1.0f) / 2
    val dy = (bounds.height() - bitmap.height * 1.0f) / 2

    translateBy(dx, dy)
  }

  override fun drawContent(canvas: Canvas) {
    canvas.drawBitmap(bitmap, matrix, paint)
  }

  override fun renderBitmap(): Bitmap {
    val box = GeometryUtils.trapToRect(currentCorners)
    // The output size is the bounding box truncated to whole pixels; a box under 1 px on either
    // side makes createBitmap throw.
    val rendering = Bitmap.createBitmap(box.width().toInt(), box.height().toInt(), Bitmap.Config.ARGB_8888)
    val renderCanvas = Canvas(rendering)
    // This is a copy, so the layer's own matrix is not changed by the shift below.
    val mtx = Matrix(matrix)
    val vals = FloatArray(9)
    mtx.getValues(vals)
    // Shifting by the box's top-left draws the content relative to the output's origin.
    vals[Matrix.MTRANS_X] = vals[Matrix.MTRANS_X] - box.left
    vals[Matrix.MTRANS_Y] = vals[Matrix.MTRANS_Y] - box.top
    mtx.setValues(vals)
    renderCanvas.drawBitmap(bitmap, mtx, paint)
    return rendering
  }

  override fun renderScaled(contentSize: Size, @ColorInt backgroundColor: Int): Bitmap {
    val renderBounds = this.layerConfig.bounds
    val rendering = Bitmap.createBitmap(contentSize.width, contentSize.height, Bitmap.Config.ARGB_8888)
    // The background is filled before the bitmap is drawn over it.
    rendering.eraseColor(backgroundColor)

    val renderCanvas = Canvas(rendering)
    val renderMatrix = Matrix()
    val box = GeometryUtils.trapToRect(currentCorners)
    val existingImageFrameW = box.width()
    val existingImageFrameH = box.height()
    // Box size and position are scaled by contentSize over bounds on each axis. With 1000 px
    // bounds, 2000 px output and a 300 px box at left 100, the result is 600 px wide at dx 200.
    val scaledW = existingImageFrameW * contentSize.width / renderBounds.width()
    val scaledH = existingImageFrameH * contentSize.height / renderBounds.height()
    // The smaller ratio keeps the aspect ratio and fits inside the scaled box. Only scale and
    // translation are applied here, so the matrix's rotation is not carried into this output.
    val scale = min(scaledW / bitmap.width, scaledH / bitmap.height)
    renderMatrix.postScale(scale, scale)
    val dx = box.left * contentSize.width / renderBounds.width()
    val dy = box.top * contentSize.height / renderBounds.height()
    renderMatrix.postTranslate(dx, dy)
    renderCanvas.drawBitmap(bitmap, renderMatrix, paint)
    return rendering
  }
}
