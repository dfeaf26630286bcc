/*
 * Parcelable background color, background URL and element list that describe a gravity image.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GravityImage(val bgColor: String, val bgUrl: String, val elements: List<Element>) :
    Parcelable
