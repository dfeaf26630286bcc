/*
 * Receives the single result of a MAX native ad load for one request and turns it into either a
 * loaded AdEntry or an error report.
 */
package ads.callbacks

import android.util.Log
import app.ads.model.AdEntry
import app.ads.util.AdFlags
import app.ext.displayValue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdLoadListener(val nativeAdLoader: MaxNativeAdLoader, val adLoader: AdRequest2) : MaxNativeAdListener() {
  override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
    // The listener unhooks itself from the loader before reporting, on success and failure alike.
    nativeAdLoader.nativeAdListener = null
    if (nativeAdView != null) {
      adLoader.reportLoaded(AdEntry.MaxAdEntry(nativeAdView, nativeAdLoader, ad, adLoader.oid, adLoader.adId))
      if (AdFlags.enabled) Log.i(TAG, "${adLoader.oid} ${adLoader.adId.value.displayValue} MAX native onAdLoaded")
    } else adLoader.reportError("nativeAdView is null!")
  }

  override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError?) {
    nativeAdLoader.nativeAdListener = null
    // A null error is reported with an empty message.
    adLoader.reportError(error?.message ?: "")
  }
}
