/*
 * Adapts the Google Mobile Ads AdListener callbacks of one ad request bound to an activity. Clicks
 * and opens are only logged, while impressions and closes go on to the request's event listener.
 * Both load outcomes register the request with the activity registry.
 */
package ads.callbacks

import android.app.Activity
import android.util.Log
import app.ads.util.AdFlags
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdListenerAdapter(val activity: Activity, val adLoader: AdRequest2) : AdListener() {
  override fun onAdClicked() {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdClicked")
  }

  override fun onAdClosed() {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdClosed")
    adLoader.adListener.onClosed(adLoader.oid)
  }

  /**
   * A null error skips the failure report, but the request is still watched, the same as on
   * success.
   */
  override fun onAdFailedToLoad(e: LoadAdError?) {
    if (e != null) AdRequest2.notifyFailed(adLoader, e)
    AdRequest2.ActivityAdRegistry.watch(activity, adLoader)
  }

  override fun onAdImpression() {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdImpression")
    adLoader.adListener.onImpression(adLoader.oid)
  }

  override fun onAdLoaded() {
    AdRequest2.ActivityAdRegistry.watch(activity, adLoader)
  }

  override fun onAdOpened() {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdOpened")
  }
}
