/*
 * Wraps one position oid and routes loading, readiness checks and listener registration through
 * AdManager's shared positions list. The companion's applyConfig rebuilds that list, so lookups
 * here find a position only after it has run.
 */
package app.ads.placement

import android.app.Activity
import androidx.annotation.CallSuper
import app.ad.AdManager
import ads.callbacks.AdPosition2
import ads.callbacks.CachedAdController
import app.ad.listener.AdEventLogger
import app.ads.model.AdConfig as AdConfig2
import app.ads.model.AdId as AdId2
import com.valvobex.wallpaper.misc.ad.AdConfig

abstract class AdPlacement(val oid: String) {
    fun addListener(listener: AdEventLogger) {
        AdManager.addListener(oid, listener)
    }


    /**
     * Takes the first position with this oid and returns its cached ad only while isFresh holds; a
     * missing position, empty cache or stale ad gives null.
     */
    fun getLoadedAd(): Any? = AdManager.positions.find { it.oid == oid }
            ?.cachedAd
            ?.takeIf { it.isFresh() }
            ?.ad

    fun isAdReady(): Boolean = AdManager.positions.find { it.oid == oid }?.isReady() ?: false

    fun hasValidAd(): Boolean = AdManager.hasValidAd(oid)


    @CallSuper
    open fun showAd(activity: Activity): Boolean {
        // Returns false without loading when AdState.canShow() fails; otherwise it returns
        // AdManager.loadAd's result.
        if (!AdState.canShow()) return false
        return AdManager.loadAd(activity, oid)
    }

    /** Loads this placement's ads; showAd(Activity) does the same for callers holding a plain Activity. */
    fun loadAd(activity: Activity): Boolean = showAd(activity)

    open fun canShow(): Boolean = AdState.canShow()


    fun resetAd() {
        AdManager.positions.find { it.oid == oid }?.removeAdLoadListeners()
    }

    companion object {
        fun applyConfig(adConfig: AdConfig) {
            // Each ad id takes its own format or else the position's; when both are null that id
            // is dropped. Empty groups are removed, and a position left with no groups becomes
            // null and is skipped. Refill is true for any nonzero value, e.g. 2 gives true and 0
            // gives false.
            val config = AdConfig2(
                adConfig.adPositions?.mapNotNull { positionConfig ->
                    AdPosition2(
                        positionConfig.oid,
                        adIdGroups = positionConfig.adIds.map { pool ->
                            pool.mapNotNull { config ->
                                AdId2(
                                    format = config.format ?: (positionConfig.format
                                        ?: return@mapNotNull null),
                                    value = config.value,
                                    priority = config.priority
                                )
                            }
                        }.filter { it.isNotEmpty() },
                        maxFillCount = positionConfig.count,
                        refill = positionConfig.refill != 0
                    ).takeIf { it.adIdGroups.isNotEmpty() }
                } ?: emptyList(),
                adConfig.adShares ?: emptyMap()
            )
            with(AdManager) {
                // The list is replaced, not merged; a share whose target oid is not present adds
                // nothing.
                positions.clear()
                positions.addAll(config.adPositions)
                // A shared oid reuses the position of the oid it points to.
                config.adShares.forEach { (oid, shareToOid) ->
                    positions.find { it.oid == shareToOid }?.let {
                        positions.add(CachedAdController(oid, it))
                    }
                }
            }
        }
    }
}
