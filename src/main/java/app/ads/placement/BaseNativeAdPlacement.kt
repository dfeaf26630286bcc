package app.ads.placement

import app.core.ads.AdManager

/**
 * Base class for native placements that are loaded with [NativeAdRenderer].
 */
abstract class BaseNativeAdPlacement(oid: String) : NativeAdPlacement(oid) {
    override fun prepare() {
        if (AdManager.isLoaded(oid)) return
        AdManager.load(oid, NativeAdRenderer)
    }
}
