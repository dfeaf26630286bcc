/*
 * Horizontal and vertical movement strengths; zero on both axes means no movement.
 */
package com.kk.parallax3d.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Power(val x: Float, val y: Float) : Parcelable
