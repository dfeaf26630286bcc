/*
 * A mask image source with its own movement power.
 */
package com.kk.parallax3d.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Mask(val url: String, val power: Power) : Parcelable
