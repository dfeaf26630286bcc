/*
 * Row that carries a Google Mobile Ads NativeAd for the list.
 */
package app.listitem

import com.google.android.gms.ads.nativead.NativeAd

data class CoinsCenterNativeAdItem(
    val nativeAd: NativeAd,
) : CoinsCenterItem
