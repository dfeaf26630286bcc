package app.diy.text

import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * Interface exposes setter methods that together define
 * a text's style --- the text required to render in a specific text style.
 */
interface TextStyleSetter {

  /**
   * Null is accepted for the typeface.
   */
  fun setText(text: String)

  fun setTextColor(@ColorInt color: Int)

  fun setTextSize(fontSize: Float)

  fun setBitmap(bitmap: Bitmap)

  fun setTypeface(typeface: Typeface?)
}
