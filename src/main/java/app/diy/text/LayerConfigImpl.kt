/*
 * Mutable layer settings whose defaults are layerType 1, empty bounds, no icons or listener, and a
 * black border of width 0.
 */
package app.diy.text

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import app.layer.callback.DeleteListener

open class LayerConfigImpl : LayerConfig {
  override var layerType: Int = 1

  override var bounds: RectF = RectF()

  override var scaleIcon: Bitmap? = null

  override var rotateIcon: Bitmap? = null

  override var deleteIcon: Bitmap? = null

  override var borderColor: Int = Color.BLACK

  override var borderWidth: Float = 0f

  override var deleteListener: DeleteListener? = null

  /**
   * Each field is assigned by reference. Both configs end up sharing one bounds RectF, so a
   * BaseLayer.setBounds on a layer using either config changes the other as well.
   */
  fun copyInto(newImpl: LayerConfigImpl) {
    newImpl.layerType = this.layerType
    newImpl.bounds = this.bounds
    newImpl.scaleIcon = this.scaleIcon
    newImpl.rotateIcon = this.rotateIcon
    newImpl.deleteIcon = this.deleteIcon
    newImpl.borderColor = this.borderColor
    newImpl.borderWidth = this.borderWidth
    newImpl.deleteListener = this.deleteListener
  }
}
