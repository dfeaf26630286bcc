/*
 * Gson model of the ad setup: a list of ad positions and a string-to-string "ad_shares" map,
 * either of which may be null.
 */
package com.valvobex.wallpaper.misc.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdConfig(
    @SerializedName("ad_positions") val adPositions: List<AdPosition>?,
    @SerializedName("ad_shares") val adShares: Map<String, String>?
)
