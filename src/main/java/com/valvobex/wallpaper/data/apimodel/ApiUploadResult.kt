/*
 * Holds the resource key that an upload returns, which may be null.
 */
package com.valvobex.wallpaper.data.apimodel

import androidx.annotation.Keep

@Keep
data class ApiUploadResult(
    val resourceKey: String?
)
