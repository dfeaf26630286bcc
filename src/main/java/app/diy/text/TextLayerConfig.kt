/*
 * Adds text colour, an optional typeface, text size and an optional tag to the layer settings.
 */
package app.diy.text

import android.graphics.Typeface
import app.layer.callback.TextTag

interface TextLayerConfig : LayerConfig {
  val textColor: Int
  val typeface: Typeface?
  val textSize: Float
  val tag: TextTag?
}
