package app.layer.callback

import android.graphics.Bitmap

fun interface BitmapCallback {
  /**
   * Receives the bitmap a user picked.
   */
  fun onBitmapSelected(bitmap: Bitmap)
}
