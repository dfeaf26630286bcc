/*
 * Records a remove-ads state, updating the in-memory cache first and then persisting it under the
 * same preference key.
 */
package app.subscribe

import app.util.SpUtils

/**
 * 移除广告的订阅状态收集器
 */
@JvmInline
value class RemoveAdsStateCollector internal constructor(
    private val removeAds: Boolean,
) {

    suspend operator fun invoke() {
        RemoveAdsCache.removeAdsValue = removeAds
        SpUtils.putBoolean(RemoveAdsCache.KEY_REMOVE_ADS, removeAds)
    }
}
