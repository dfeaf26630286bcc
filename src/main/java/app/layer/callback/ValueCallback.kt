package app.layer.callback

fun interface ValueCallback {
  /**
   * Receives the index of the layer that is now active.
   */
  fun onValueChanged(layerIndex: Int)
}
