/*
 * Feed entry wrapping a loaded NativeAd; its toString prints it under the name
 * SetWpSuccessNativeAdItem.
 */
package app.setsuccess

import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.FeedItem

data class NativeAdFeedItem(val nativeAd: NativeAd) : FeedItem {
    override fun toString(): String = "SetWpSuccessNativeAdItem(nativeAd=$nativeAd)"
}
