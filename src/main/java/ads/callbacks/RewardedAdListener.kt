/*
 * Maps AppLovin MAX rewarded ad events onto one ad request. A ready load reports the rewarded ad
 * itself, and a granted reward calls onRewarded. Display counts as an impression, hide or display
 * failure as a close, and load failure as an error. Clicks and video start and end are ignored.
 */
package ads.callbacks

import android.util.Log
import app.ads.util.AdFlags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

class RewardedAdListener(val rewardedAd: MaxRewardedAd, val adLoader: AdRequest2) : MaxRewardedAdListener {
  override fun onAdLoaded(ad: MaxAd) {
    // Loads that arrive while the ad is not ready produce no report.
    if (rewardedAd.isReady) adLoader.reportLoaded(rewardedAd)
  }

  override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onUserEarnedReward")
    adLoader.adListener.onRewarded(adLoader.oid)
  }

  override fun onAdDisplayed(ad: MaxAd) {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdOpened")
    adLoader.adListener.onImpression(adLoader.oid)
  }

  override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    if (AdFlags.enabled) Log.e(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdFailedToShowFullScreenContent $error")
    // A display failure is reported as a close rather than a failure, so the listener sees the
    // same ending as after a normal hide.
    adLoader.adListener.onClosed(adLoader.oid)
  }

  override fun onAdHidden(ad: MaxAd) {
    if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdClosed")
    adLoader.adListener.onClosed(adLoader.oid)
  }

  override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
    adLoader.reportError("$error\n${error?.adLoadFailureInfo}")
  }

  override fun onAdClicked(ad: MaxAd) {
  }

  override fun onRewardedVideoStarted(ad: MaxAd) {
  }

  override fun onRewardedVideoCompleted(ad: MaxAd) {
  }
}
