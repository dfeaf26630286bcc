package app.ad.listener

import android.view.ViewGroup
import app.ad.ids.AdIds
import com.google.android.gms.ads.nativead.NativeAd

interface NativeAdBinder {
  val adIndex: Int
  val adIds: AdIds
  val isEnabled: Boolean
  val isReady: Boolean
  val priority: Int
  val isVisible: Boolean
  /**
   * The Boolean result tells the caller whether the ad was put into adContainer.
   */
  fun bindNativeAd(adContainer: ViewGroup, ad: NativeAd): Boolean
}
