/*
 * Holds one feed section as received from the API, with its items.
 */
package com.valvobex.wallpaper.data.apimodel

import androidx.annotation.Keep

@Keep
data class ApiSection(
    val grid: Int,
    val items: List<ApiItem>,
    val key: String,
    val layout: Int,
    val title: String?
)
