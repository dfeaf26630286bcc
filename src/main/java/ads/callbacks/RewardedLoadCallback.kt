/*
 * Forwards a Google rewarded ad load result to its ad request, either as a failure through
 * notifyFailed or as the loaded ad.
 */
package ads.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(val adLoader: AdRequest2) : RewardedAdLoadCallback() {
  override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    AdRequest2.notifyFailed(adLoader, loadAdError)
  }

  override fun onAdLoaded(ad: RewardedAd) {
    adLoader.reportLoaded(ad)
  }
}
