package app.analytics

import androidx.core.os.bundleOf
import app.ad.AdManager

/**
 * Events of the ad code, sent through the ad manager's event callback (which AdInitCoroutine points
 * at the analytics logger), as layout "ad" with the oid as parameter.
 */

/** An interstitial was asked to show while its position had no ad ready. */
fun reportNoCache(oid: String) {
    AdManager.eventListener?.onEvent("ad", "no_cache", bundleOf("oid" to oid))
}

/** An interstitial was shown from Google Mobile Ads because no AppLovin MAX ad was ready. */
fun reportNoMaxCache(oid: String) {
    AdManager.eventListener?.onEvent("ad", "no_max_cache", bundleOf("oid" to oid))
}
