/*
 * Runs the splash screen by racing a timeout against loading remote config, push extras, and ad
 * and subscription settings, and signals completion through dataLoadComplete. start launches both
 * tasks together. The shared flags timeout and adConfigSet let whichever path finishes later skip
 * or repeat the ad config step. Both paths call notifyDataLoaded, but only the first call
 * publishes a value.
 */
package com.valvobex.wallpaper.ui.splash

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.placement.AdPlacement
import app.billing.BillingHolder
import app.data.ValueHolder
import app.geometry.AppScope
import app.remote.config.ContinuationTaskListener
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsCache
import app.subscribe.RemoveAdsStateCollector
import app.subscribe.SubscriptionStateFlow
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

class SplashViewModel(
    application: Application,
    private val wallpapersRepository: WallpapersRepository
) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "SplashViewModel"
        /**
         * Fallback timeout in milliseconds (8000), used when the remote value is 0.
         */
        const val SPLASH_DURATION_MAX = 8 * 1000L
    }

    private val _dataLoading = MutableLiveData(false)
    val dataLoading: LiveData<Boolean> = _dataLoading

    private val _dataLoadComplete = MutableLiveData<ValueHolder<Unit>>()
    val dataLoadComplete: LiveData<ValueHolder<Unit>> = _dataLoadComplete

    /**
     * Set once the delay elapses, so that the load task skips its ad and subscription work.
     */
    private var timeout = false
    private var adConfigSet = false
    /**
     * Invoked by the load task right after the ad config is applied, only when a config exists and
     * the timeout has not fired.
     */
    var blockTask: (suspend () -> Unit)? = null

    fun start(bundle: Bundle?) {
        // A remote value of 0 means "not configured", so the default maximum is used
        val delay = RemoteConfigDefaults.remoteConfig.getLong("splash_duration_max")
            .let { if (it == 0L) SPLASH_DURATION_MAX else it }
        startDelayTask(delay)
        startLoadTask(bundle)
    }

    private fun startDelayTask(delay: Long) = viewModelScope.launch {
        delay(delay)
        timeout = true
        // If the load task already applied the ad config, this only notifies. Otherwise it tries
        // to fetch and apply the config itself, so ads are still configured when loading is slow.
        if (adConfigSet) {
            notifyDataLoaded()
        } else {
            wallpapersRepository.getAdConfig()?.let {
                adConfigSet = true
                AdPlacement.applyConfig(it)
            }
            notifyDataLoaded()
        }
    }

    private fun startLoadTask(bundle: Bundle?) = MainScope().launch {
        _dataLoading.value = true
        // The remote config fetch and push handling run concurrently, and both must finish before
        // the ad config is read.
        listOf(
            async {
                suspendCoroutine<Boolean> { cont ->
                    RemoteConfigDefaults.remoteConfig.fetchAndActivate()
                        .addOnCompleteListener(ContinuationTaskListener(cont))
                }
            },
            async { handlePushExtras(bundle) }
        ).awaitAll()
        // When the timer fired first, the delay task has already notified, so this step is skipped
        // entirely.
        if (!timeout) {
            wallpapersRepository.getAdConfig()?.let {
                adConfigSet = true
                AdPlacement.applyConfig(it)
                blockTask?.invoke()
            }
            initSubs()
            notifyDataLoaded()
        }
    }

    private suspend fun initSubs() {
        wallpapersRepository.getSubsConfig()?.subs?.map { it.sku }?.run {
            if (isNotEmpty()) {
                BillingHolder.repository.addSkus(this, "subs")
                // Cancels any earlier collector so only one flow updates the remove-ads state.
                RemoveAdsCache.job?.cancel()
                RemoveAdsCache.job = SubscriptionStateFlow(
                    map { BillingHolder.repository.isSkuPurchased(it) }.toTypedArray()
                ).onEach {
                    RemoveAdsStateCollector(it)()
                }.launchIn(AppScope)
            }
        }
    }

    private suspend fun handlePushExtras(bundle: Bundle?) {
        bundle ?: return
        val pushType = bundle.getString("push_type")
        bundle.getString("push_data")
        val key = bundle.getString("resource_wallpaper_key")
        // A null or blank key means nothing is forwarded to the repository.
        if (key.isNullOrBlank()) {
            return
        }
        wallpapersRepository.onPushDataReceived(pushType, key)
    }

    private val isLoadIncomplete get() = _dataLoadComplete.value == null

    private fun notifyDataLoaded() {
        _dataLoading.value = false
        // Only the first caller publishes, so observers see one completion event even when both
        // tasks notify.
        if (isLoadIncomplete) {
            _dataLoadComplete.value = ValueHolder(Unit)
        }
    }
}
