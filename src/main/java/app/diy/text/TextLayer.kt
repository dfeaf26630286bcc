/*
 * Subclass of TextLayer2 built from a text and a text config, with layerType overridden to 7.
 */
package app.diy.text

class TextLayer(text: String, layerConfig: TextLayerConfig) : TextLayer2(text, layerConfig) {
  override val layerType = 7
}
