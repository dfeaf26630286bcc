/*
 * Settings a layer reads: a type code, its bounds, optional handle icons, border colour and width,
 * and a delete callback; a null icon means that handle is neither drawn nor hit-tested.
 */
package app.diy.text

import android.graphics.Bitmap
import android.graphics.RectF
import app.layer.callback.DeleteListener

interface LayerConfig {
  val layerType: Int
  val bounds: RectF
  val scaleIcon: Bitmap?
  val rotateIcon: Bitmap?
  val deleteIcon: Bitmap?
  val borderColor: Int
  val borderWidth: Float
  val deleteListener: DeleteListener?
}
