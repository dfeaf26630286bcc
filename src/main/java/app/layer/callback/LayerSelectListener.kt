/*
 * Single-method callback that receives the chosen layer, with the argument allowed to be null.
 */
package app.layer.callback

import app.diy.text.Layer2

fun interface LayerSelectListener {
  fun onLayerSelected(selectedLayer: Layer2?)
}
