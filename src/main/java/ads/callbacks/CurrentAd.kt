/*
 * Holds the id of the ad currently showing, or null.
 */
package ads.callbacks

object CurrentAd {
    @JvmField
    var currentAdId: String? = null
}
