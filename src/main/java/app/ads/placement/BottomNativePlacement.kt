/*
 * Base for bottom banner native placements; prepare installs BottomBannerNativeRenderer unless the
 * oid already has a binder.
 */
package app.ads.placement

import app.ad.AdManager

abstract class BottomNativePlacement(name: String) : NativeAdPlacement(name) {

    override fun prepare() {
        AdManager.run {
            if (hasNativeBinder(oid)) return
            setNativeBinder(oid, BottomBannerNativeRenderer)
        }
    }

}
