/*
 * Empty marker type that TextLayerConfig exposes as an optional tag, which TextLayerConfigImpl
 * leaves null.
 */
package app.layer.callback

interface TextTag
