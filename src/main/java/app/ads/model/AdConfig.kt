/*
 * Pairs a list of AdPosition2 entries with a string-keyed adShares map as immutable data.
 */
package app.ads.model

import ads.callbacks.AdPosition2

data class AdConfig(
    val adPositions: List<AdPosition2>,
    val adShares: Map<String, String>
)
