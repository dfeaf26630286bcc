/*
 * Forwards a Google rewarded interstitial load result to its ad request: an error goes to
 * notifyFailed, and the loaded ad object is passed to reportLoaded.
 */
package ads.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class RewardedInterstitialLoadCallback(val adLoader: AdRequest2) : RewardedInterstitialAdLoadCallback() {
  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    AdRequest2.notifyFailed(adLoader, loadAdError)
  }

  override fun onAdLoaded(ad: RewardedInterstitialAd) {
    adLoader.reportLoaded(ad)
  }
}
