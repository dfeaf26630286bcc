package app.layer.callback

fun interface ValueCallback {
  /**
   * Receives a layer type code, not a measured value.
   */
  fun onValueChanged(layerType: Int)
}
