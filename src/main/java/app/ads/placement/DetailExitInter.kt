/*
 * Throttles the detail_exit_i interstitial using a remote-config offset and period, each read once
 * (-1 means unread). A show is tried only when shownCount minus offset is a non-negative multiple
 * of period; for example, offset 0 and period 2 tries at counts 0, 2 and 4.
 */
package app.ads.placement

import androidx.activity.ComponentActivity
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsCache

object DetailExitInter : AdPlacement2("detail_exit_i") {

    private var period = -1
    private var offset = -1
    private var shownCount = 0

    override fun showAd(activity: ComponentActivity, requireResumed: Boolean): Boolean {
        if (RemoveAdsCache.isRemoveAds()) return false
        if (offset == -1) {
            offset = RemoteConfigDefaults.getInt("detail_exit_i_offset")
        }
        if (period == -1) {
            period = RemoteConfigDefaults.getInt("detail_exit_i_period")
        }
        if (period < 1) return false
        val count = shownCount - offset
        var ret = false
        if (count >= 0 && count % period == 0) {
            ret = super.showAd(activity, requireResumed)
            // A failed show skips shownCount++, so the next call retries the same slot.
            if (!ret) return false
        }
        shownCount++
        return ret
    }

}
