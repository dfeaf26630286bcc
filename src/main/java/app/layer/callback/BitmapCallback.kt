package app.layer.callback

import android.graphics.Bitmap

fun interface BitmapCallback {
  /**
   * Receives the bitmap a user picked, or null when there is none.
   */
  fun onBitmapSelected(bitmap: Bitmap?)
}
