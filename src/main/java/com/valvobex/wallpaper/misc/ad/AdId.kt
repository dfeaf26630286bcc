/*
 * One ad unit: its value, an optional format, and a priority that defaults to 0.
 */
package com.valvobex.wallpaper.misc.ad

import androidx.annotation.Keep

@Keep
data class AdId(val format: Int? = null, val value: String, val priority: Int = 0) {

}
