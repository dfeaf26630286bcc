/*
 * Wraps one possibly null ApiItem as an ApiObject.
 */
package com.valvobex.wallpaper.data.apimodel

data class ApiItemWrapper(
    val item: ApiItem?,
) : ApiObject
