/*
 * Describes one image layer by its order, source, movement power and optional mask. A layer with
 * zero power on both axes is static.
 */
package com.kk.parallax3d.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Layer(
    val index: Int,
    val url: String,
    val power: Power,
    val mask: Mask?
) : Parcelable {
    @IgnoredOnParcel
    val static = power.x == 0f && power.y == 0f
}
