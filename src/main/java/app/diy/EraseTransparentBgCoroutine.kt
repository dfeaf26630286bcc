/*
 * Decodes an image through decodeBitmapForUri and, when its corner is transparent, flattens it
 * onto a solid color.
 */
package app.diy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import app.ext.logError

suspend fun eraseTransparentBg(
    uri: Uri,
    color: Int
): Bitmap? {
    val bmp = decodeBitmapForUri(uri) ?: return null
    try {
        // Only the top-left pixel decides whether the background is transparent
        val pixel = bmp.getPixel(0, 0)
        val alpha = Color.alpha(pixel)
        // With an opaque corner the decoded bitmap itself is returned, even if other pixels are
        // transparent.
        if (alpha == 255) {
            return bmp
        }
        // A same-size copy is filled with color and the original drawn over it, blending its alpha
        // onto that color.
        val result = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config!!)

        result.eraseColor(color)

        val canvas = Canvas(result)
        canvas.drawBitmap(bmp, 0f, 0f, Paint())
        return result
    } catch (e: Exception) {
        e.printStackTrace()
        logError(e)
    }
    // After any failure the unmodified decoded bitmap is returned.
    return bmp
}

@JvmName("eraseTransparentBgOf")
suspend fun Uri.eraseTransparentBg(color: Int): Bitmap? = eraseTransparentBg(this, color)
