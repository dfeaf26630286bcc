/*
 * Gates the "detail_enter_i" fullscreen ad so that it appears only on every period-th detail
 * entry, starting at an offset. Both values are read from RemoteConfig on the first call and
 * cached. The entry counter advances after each call unless an attempted show fails.
 */
package com.valvobex.wallpaper.misc.ad

import androidx.activity.ComponentActivity
import com.valvobex.wallpaper.misc.config.RemoteConfig

object DetailEnterInterAd : FullscreenAd("detail_enter_i") {

    private var detailEnterCount = 0
    private var detailEnterInterstitialPeriod = -1
    private var detailEnterInterstitialOffset = -1

    override fun show(activity: ComponentActivity): Boolean {
        // -1 marks "not yet loaded", so a remote value of -1 is fetched again on later calls.
        if (detailEnterInterstitialOffset == -1) {
            detailEnterInterstitialOffset =
                RemoteConfig.getInt("detail_enter_i_offset", 1)
        }
        if (detailEnterInterstitialPeriod == -1) {
            detailEnterInterstitialPeriod =
                RemoteConfig.getInt("detail_enter_i_period", 3)
        }
        if (detailEnterInterstitialPeriod < 1) {
            return false
        }
        // With the defaults offset 1 and period 3, counts 1, 4 and 7 show the ad, while count 0
        // never does.
        val showAd =
            ((detailEnterCount - detailEnterInterstitialOffset) >= 0 && (detailEnterCount - detailEnterInterstitialOffset) % detailEnterInterstitialPeriod == 0)
        var result = false
        if (showAd) {
            result = super.show(activity)
            // On a failed show the counter is not advanced, so the next entry tries the same slot
            // again.
            if (!result) {
                return result
            }
        }
        detailEnterCount++
        return result
    }
}
