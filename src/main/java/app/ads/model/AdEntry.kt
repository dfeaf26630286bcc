/*
 * Wraps a loaded native ad from either AppLovin MAX or Google Mobile Ads behind one sealed type
 * carrying oid and adId, so callers can release either kind through destroy().
 */
package app.ads.model

import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAd

sealed class AdEntry(
    val oid: String,
    val adId: AdId
) {

    abstract fun destroy()

    class MaxAdEntry(
        val nativeAdView: MaxNativeAdView,
        val nativeAdLoader: MaxNativeAdLoader,
        val ad: MaxAd,
        oid: String,
        adId: AdId,
    ) : AdEntry(oid, adId) {
        override fun destroy() {
            // The MAX ad is released through the loader that produced it, not through the view.
            nativeAdLoader.destroy(ad)
        }
    }

    class NativeAdEntry(
        val nativeAd: NativeAd,
        oid: String,
        adId: AdId,
    ) : AdEntry(oid, adId) {

        override fun destroy() {
            nativeAd.destroy()
        }

    }
}
