/*
 * Wraps a nullable list of ImageItem entries held in `contents`.
 */
package com.valvobex.wallpaper.data.model.diy

data class ApiConfigBg(
    val contents: List<ImageItem>?
)
