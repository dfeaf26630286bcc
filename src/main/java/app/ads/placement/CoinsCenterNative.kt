/*
 * Native placement coins_center_native whose prepare sets CoinsCenterNativeRenderer as the binder
 * only when none is registered.
 */
package app.ads.placement

import app.ad.AdManager

object CoinsCenterNative : NativeAdPlacement("coins_center_native") {

    override fun prepare() {
        AdManager.run {
            if (hasNativeBinder(oid)) return
            setNativeBinder(oid, CoinsCenterNativeRenderer)
        }
    }

}
