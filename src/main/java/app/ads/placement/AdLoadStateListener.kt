package app.ads.placement

import androidx.annotation.CallSuper
import app.ad.listener.AdEventLogger

/**
 * 广告加载状态事件监听
 */
open class AdLoadStateListener : AdEventLogger() {

    /**
     * Set when the reward is paid, cleared when the ad is shown; overrides must call super to keep
     * it right.
     */
    var rewarded: Boolean = false
        private set

    @CallSuper
    override fun logImpression(oid: String) {
        rewarded = false
    }

    @CallSuper
    override fun logRewarded(oid: String) {
        rewarded = true
    }


}
