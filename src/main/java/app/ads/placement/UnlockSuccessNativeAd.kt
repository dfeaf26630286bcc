/*
 * Unlock-success native placement that installs NativeAdRenderer2 only if no binder is already set
 * for its oid.
 */
package app.ads.placement

import app.ad.AdManager

object UnlockSuccessNativeAd : NativeAdPlacement("unlock_success_page_native") {
    override fun prepare() {
        if (!AdManager.hasNativeBinder(oid)) {
            AdManager.setNativeBinder(oid, NativeAdRenderer2)
        }
    }
}
