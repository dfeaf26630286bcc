package com.valvobex.wallpaper.data.apimodel

/**
 * Contributor of an API item; name may be missing.
 */
data class ApiAuthor(
    val name: String?,
)
