package app.ads.placement

import androidx.annotation.CallSuper
import app.ad.listener.AdEventLogger

/**
 * 广告加载状态事件监听
 */
open class AdLoadStateListener : AdEventLogger() {

    /**
     * Set on load, cleared on close; overrides must call super to keep it right.
     */
    var loaded: Boolean = false
        private set

    @CallSuper
    override fun logClosed(oid: String) {
        loaded = false
    }

    @CallSuper
    override fun logLoaded(oid: String) {
        loaded = true
    }


}
