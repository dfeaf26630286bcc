/*
 * Forwards an app open ad's load result to its request: failures go to notifyFailed, and the
 * loaded ad goes to reportLoaded.
 */
package ads.callbacks

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback(val adLoader: AdRequest2) : AppOpenAd.AppOpenAdLoadCallback() {
  override fun onAdFailedToLoad(adError: LoadAdError) {
    AdRequest2.notifyFailed(adLoader, adError)
  }

  override fun onAdLoaded(ad: AppOpenAd) {
    adLoader.reportLoaded(ad)
  }
}
