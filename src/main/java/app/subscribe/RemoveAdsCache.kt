/*
 * Keeps the remove-ads flag in memory, reading stored preferences (default false) only while
 * removeAdsValue is null, and caching that result.
 */
package app.subscribe

import app.util.SpUtils
import kotlinx.coroutines.Job

/**
 * 移除广告
 */
internal object RemoveAdsCache {
    const val KEY_REMOVE_ADS = "key_subs_remove_ads"
    var removeAdsValue: Boolean? = null
    var job: Job? = null
    @Volatile
    var initialized: Boolean = false

    fun isRemoveAds(): Boolean {
        return removeAdsValue ?: SpUtils.getBoolean(KEY_REMOVE_ADS, false).also { r ->
            removeAdsValue = r
        }
    }
}
