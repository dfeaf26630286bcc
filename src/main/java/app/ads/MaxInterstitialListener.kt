package app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

/**
 * The listener a MAX interstitial gets when it is shown: only the display events matter then, the
 * load events already went to the listener it was loaded with.
 */
interface MaxInterstitialListener : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
}
