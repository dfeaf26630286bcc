package app.ad.listener

import android.view.ViewGroup
import app.ad.ids.AdIds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/**
 * Draws the native ads of an oid and gives the options its ads are loaded with. The defaults are
 * those of an oid without a binder: media of any aspect ratio, video starting muted, image assets
 * as drawables, a single image and the AdChoices mark at the top right.
 */
interface NativeAdBinder {
  /** The media aspect ratio to request. */
  fun getAdIndex(): Int = 0
  /** The layout and view ids of the MAX native ad view. */
  fun getAdIds(): AdIds
  /** Whether video starts muted. */
  fun isEnabled(): Boolean = true
  /** Whether image assets come as URLs only. */
  fun isReady(): Boolean = false
  /** The corner of the AdChoices mark. */
  fun getPriority(): Int = NativeAdOptions.ADCHOICES_TOP_RIGHT
  /** Whether several images are requested. */
  fun isVisible(): Boolean = false
  /**
   * The Boolean result tells the caller whether the ad was put into adContainer.
   */
  fun bindNativeAd(adContainer: ViewGroup, ad: NativeAd): Boolean
}
