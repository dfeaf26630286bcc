/*
 * Layers that can export their content as a bitmap, alone or placed on a sized canvas with a
 * background colour, and that may carry a source Uri.
 */
package app.diy.text

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.annotation.ColorInt

interface BitmapLayer {

  fun renderBitmap(): Bitmap

  fun renderScaled(
    contentSize: Size,
    @ColorInt backgroundColor: Int,
  ): Bitmap

  val uri: Uri?
}
