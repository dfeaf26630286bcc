/*
 * A whole parallax scene: a background color string and its list of layers, as read from saved
 * JSON.
 */
package com.kk.parallax3d.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ParallaxImage(
    val backgroundColor: String,
    val layers: List<Layer>
) : Parcelable
