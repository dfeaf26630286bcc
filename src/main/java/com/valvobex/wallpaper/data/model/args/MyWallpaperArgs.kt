/*
 * Holds two string arguments; unlike the other argument classes, it is not Parcelable.
 */
package com.valvobex.wallpaper.data.model.args

data class MyWallpaperArgs(
    val source: String,
    val select: String
)
