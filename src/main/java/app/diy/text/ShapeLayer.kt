package app.diy.text

import android.graphics.Bitmap

/**
 * Class to represent shape items in DIY
 */
class ShapeLayer(bitmap: Bitmap, layerConfig: LayerConfig) : ImageLayer(bitmap, layerConfig) {

  /**
   * Separate from layerType, which comes from the config.
   */
  val type = 7
}
