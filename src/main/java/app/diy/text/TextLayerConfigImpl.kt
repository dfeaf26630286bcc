/*
 * Mutable text settings whose size and colour start at 0, so the colour is fully transparent as
 * ARGB; the tag getter always returns null.
 */
package app.diy.text

import android.graphics.Typeface
import app.layer.callback.TextTag

class TextLayerConfigImpl : LayerConfigImpl(), TextLayerConfig {
  override var textSize: Float = 0f

  override var textColor: Int = 0

  override var typeface: Typeface? = null

  override val tag: TextTag?
    get() = null
}
