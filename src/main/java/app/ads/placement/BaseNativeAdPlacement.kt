package app.ads.placement

import app.ad.AdManager

/**
 * Base class for native placements that are loaded with [NativeAdRenderer].
 */
abstract class BaseNativeAdPlacement(oid: String) : NativeAdPlacement(oid) {
    override fun prepare() {
        if (AdManager.hasNativeBinder(oid)) return
        AdManager.setNativeBinder(oid, NativeAdRenderer)
    }
}
