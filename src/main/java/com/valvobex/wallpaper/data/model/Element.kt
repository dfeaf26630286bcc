/*
 * Parcelable element made of a url, a density and a shape code.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Element(
    val url: String,
    val density: Float,
    val shape: Int
) : Parcelable
