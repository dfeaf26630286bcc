package app.ads.placement

import android.app.Activity
import androidx.annotation.CallSuper
import app.core.ads.AdManager
import app.core.ads.callbacks.AdPosition2
import ads.callbacks.CachedAdController
import app.ad.listener.AdEventLogger
import app.ads.model.AdConfig2
import app.ads.model.AdId2
import com.valvobex.wallpaper.misc.ad.AdConfig

abstract class AdPlacement(val oid: String) {
    fun addListener(listener: AdEventLogger) {
        AdManager.addListener(oid, listener)
    }


    /**
     * Null when no position has this oid or when its cached ad is not valid.
     */
    val loadedAd: Any?
        get() = AdManager.positions.find { it.oid == oid }
            ?.cachedAd
            ?.takeIf { it.isValid() }
            ?.ad

    val isAdReady: Boolean
        get() = AdManager.positions.find { it.oid == oid }?.isReady() ?: false

    val hasValidAd: Boolean
        get() = AdManager.hasValidAd(oid)


    @CallSuper
    open fun showAd(activity: Activity): Boolean {
        // The global gate is checked before the manager is asked to show.
        if (!AdState.canShow()) return false
        return AdManager.show(activity, oid)
    }


    fun resetAd() {
        AdManager.positions.find { it.oid == oid }?.reset()
    }

    companion object {
        fun applyConfig(adConfig: AdConfig) {
            // An id falls back to its position's format and is dropped if both are null. For
            // example, pool [A(no format), B("native")] with no position format becomes [B]. Empty
            // pools are removed, and a position left with no pools is skipped.
            val config = AdConfig2(
                adConfig.adPositions?.mapNotNull { positionConfig ->
                    AdPosition2(
                        positionConfig.oid,
                        adPools = positionConfig.adIds.map { pool ->
                            pool.mapNotNull { config ->
                                AdId2(
                                    format = config.format ?: (positionConfig.format
                                        ?: return@mapNotNull null),
                                    id = config.value,
                                    priority = config.priority
                                )
                            }
                        }.filter { it.isNotEmpty() },
                        count = positionConfig.count,
                        refill = positionConfig.refill != 0
                    ).takeIf { it.adPools.isNotEmpty() }
                } ?: emptyList(),
                adConfig.adShares ?: emptyMap()
            )
            with(AdManager) {
                // Replaces every position, and shares are added afterwards so their targets
                // already exist.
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
