package app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxRewardedAdListener

/**
 * The listener a MAX rewarded ad gets when it is shown: only the display events and the reward
 * matter then, the load events already went to the listener it was loaded with.
 */
interface MaxRewardedListener : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onRewardedVideoStarted(ad: MaxAd) {}

    override fun onRewardedVideoCompleted(ad: MaxAd) {}
}
