package com.valvobex.wallpaper.data.apimodel

/**
 * Marks a top-level object of an API response body.
 */
interface ApiObject
