/*
 * Lists one element to load by URL, with its density value and an integer shape code.
 */
package com.valvobex.jbox2d

import androidx.annotation.Keep

@Keep
data class Element(val url: String, val density: Float, val shape: Int)
