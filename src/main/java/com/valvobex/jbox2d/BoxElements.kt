/*
 * Describes a gravity wallpaper: background color, background image URL and the elements to load.
 */
package com.valvobex.jbox2d

import androidx.annotation.Keep

@Keep
data class BoxElements(val bgColor: String, val bgUrl: String, val elements: List<Element>)
