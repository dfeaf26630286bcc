/*
 * Passes a Google interstitial load result on to its ad request, reporting either the loaded
 * InterstitialAd object itself or the load error.
 */
package ads.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val adLoader: AdRequest2) : InterstitialAdLoadCallback() {
  override fun onAdFailedToLoad(adError: LoadAdError) {
    AdRequest2.notifyFailed(adLoader, adError)
  }

  override fun onAdLoaded(interstitialAd: InterstitialAd) {
    adLoader.reportLoaded(interstitialAd)
  }
}
