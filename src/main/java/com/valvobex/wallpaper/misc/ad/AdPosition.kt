/*
 * One ad slot keyed by oid: the "ads" JSON field holds groups of AdId lists, plus an optional
 * format, count (default 1) and refill (default 0).
 */
package com.valvobex.wallpaper.misc.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdPosition(val oid: String,
                      @SerializedName("ads")val adIds: List<List<AdId>>,
                      val format: Int? = null,
                      val count: Int = 1,
                      val refill: Int = 0) {

}
