// Stand-in for AirBrush's tiny thumbnail model (com.subgarden.airbrush.loaders.TinyThumb): a very
// small image, Base64-encoded in a string, that Glide loads as a blurry placeholder while the full
// image comes. Glide learns to load it from TinyThumbGlideModule.
package com.subgarden.airbrush.loaders

data class TinyThumb(val data: String)
