/*
 * Raw item record whose nullable fields toWallpaper checks; type selects the wallpaper subtype.
 */
package com.valvobex.wallpaper.data.apimodel

data class ApiItem(
    val content: ApiContent?,
    val key: String?,
    val microThumb: String?,
    val thumbUrl: String?,
    val title: String?,
    val author: ApiAuthor?,
    val lock: ApiLock?,
    val type: Int,
)
