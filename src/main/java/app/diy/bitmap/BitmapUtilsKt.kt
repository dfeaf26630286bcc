/*
 * Center-crops a bitmap onto a solid-colored canvas of a given size, formats and maps slider
 * values, and decodes a drawable resource through AppCoroutines.
 */
package app.diy.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Size
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.geometry.AppCoroutines
import kotlin.math.max

val MAX_SIZE = Size(1152 * 2, 1152 * 2)

fun centerCropOnColor(bgSize: Size, bitmap: Bitmap, @ColorInt color: Int): Bitmap {
    val result = Bitmap.createBitmap(bgSize.width, bgSize.height, Bitmap.Config.ARGB_8888)
    result.eraseColor(color)
    val canvas = Canvas(result)
    val matrix = Matrix()
    // The larger ratio makes the image cover the whole target. For example, a 100x50 bitmap on
    // 200x200 gets scale 4 and becomes 400x200, then shifts by (-100, 0) so the overflow is
    // cropped equally on both sides.
    val scale = max(
        bgSize.width / bitmap.width.toFloat(),
        bgSize.height / bitmap.height.toFloat()
    )
    matrix.postScale(scale, scale)
    matrix.postTranslate(
        (bgSize.width - bitmap.width * scale) / 2f,
        (bgSize.height - bitmap.height * scale) / 2f
    )
    canvas.drawBitmap(bitmap, matrix, Paint())
    return result
}

fun Float.toPercentText() = (this * 100).toInt().toString()
/**
 * Maps 0..100 to -1..1 with 50 as zero; e.g. 75 gives 0.5.
 */
fun Int.normalizeProgress() = (this - 50) / 50f

fun Resources.decodeBitmap(@DrawableRes id: Int): Bitmap = AppCoroutines.decodeResourceBitmap(this, id)
