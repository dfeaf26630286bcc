/*
 * Gates the "detail_exit_i" fullscreen ad so that it appears only on every period-th detail exit,
 * starting at an offset. Both values are read from RemoteConfig on the first call and then cached.
 * The exit counter advances after each call unless an attempted show fails.
 */
package com.valvobex.wallpaper.misc.ad

import androidx.activity.ComponentActivity
import com.valvobex.wallpaper.misc.config.RemoteConfig

object DetailExitInterAd : FullscreenAd("detail_exit_i") {

    private var detailExitCount = 0
    private var detailExitInterstitialPeriod = -1
    private var detailExitInterstitialOffset = -1

    override fun show(activity: ComponentActivity): Boolean {
        if (detailExitInterstitialOffset == -1) {
            detailExitInterstitialOffset =
                RemoteConfig.getInt("detail_exit_i_offset", 1)
        }
        if (detailExitInterstitialPeriod == -1) {
            detailExitInterstitialPeriod =
                RemoteConfig.getInt("detail_exit_i_period", 2)
        }
        // A period below 1 disables the ad entirely and also stops the counter.
        if (detailExitInterstitialPeriod < 1) {
            return false
        }
        var result = false
        // With the defaults offset 1 and period 2, counts 1, 3 and 5 show the ad, while count 0
        // does not.
        val showAd =
            ((detailExitCount - detailExitInterstitialOffset) >= 0 && (detailExitCount - detailExitInterstitialOffset) % detailExitInterstitialPeriod == 0)
        if (showAd) {
            result = super.show(activity)
            // Skipping the increment here makes the next exit retry the same slot.
            if (!result) {
                return result
            }
        }
        detailExitCount++
        return result
    }
}
