/*
 * Maps AppLovin MAX interstitial events onto one ad request. Display becomes an impression, and
 * hide or display failure becomes a close. Load failure becomes an error carrying the load failure
 * info, and clicks are ignored.
 */
package ads.callbacks

import android.util.Log
import app.ads.util.AdFlags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd

class InterstitialAdListener(val interstitialAd: MaxInterstitialAd, val adLoader: AdRequest2) : MaxAdListener {
  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    if (AdFlags.enabled) Log.e(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdFailedToShowFullScreenContent $error")
    adLoader.adListener.onClosed(adLoader.oid)
  }

  override fun onAdDisplayed(ad: MaxAd) {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdOpened")
    adLoader.adListener.onImpression(adLoader.oid)
  }

  override fun onAdHidden(ad: MaxAd) {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdClosed")
    adLoader.adListener.onClosed(adLoader.oid)
  }

  override fun onAdLoaded(ad: MaxAd) {
    // A load event that arrives while the ad is not ready is dropped without any report to the
    // listener.
    if (interstitialAd.isReady) adLoader.reportLoaded(interstitialAd)
  }

  override fun onAdClicked(ad: MaxAd) {
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
    // With a null error, the message reads null twice, joined by a newline.
    adLoader.reportError("$error\n${error?.adLoadFailureInfo}")
  }
}
