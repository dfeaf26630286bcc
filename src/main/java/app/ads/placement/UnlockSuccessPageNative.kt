/*
 * Native placement unlock_success_page_native; prepare sets NativeAdRenderer2 as the binder only
 * when none is registered.
 */
package app.ads.placement

import app.ad.AdManager

object UnlockSuccessPageNative : NativeAdPlacement("unlock_success_page_native") {

    override fun prepare() {
        AdManager.run {
            if (hasNativeBinder(oid)) return
            setNativeBinder(oid, NativeAdRenderer2)
        }
    }

}
