/*
 * API response with a nullable section list and an offset that defaults to 1.
 */
package com.valvobex.wallpaper.data.apimodel

import androidx.annotation.Keep

@Keep
data class ApiWallpaper(
    val sections: List<ApiSection>?,
    val offset: Int? = 1,
): ApiObject
