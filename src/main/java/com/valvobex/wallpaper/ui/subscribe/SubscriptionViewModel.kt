/*
 * Drives a subscription screen. It loads subscription entries from the wallpapers repository,
 * registers their SKUs with the billing repository, and publishes the active entries, their store
 * prices and whether any SKU is purchased as LiveData. Purchase progress from the billing
 * repository becomes toast string resource events and analytics events. On success it sets the
 * ad-removal cache flag and, when a remote config switch is on, reports the purchase through
 * TenjinHolder. purchase() records the SKU being bought, and sendTransaction later reads that SKU
 * to look up the store details and the purchase result.
 */
package com.valvobex.wallpaper.ui.subscribe

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.config.RemoteConfigDefaults
import app.billing.play.data.SkuBuyState
import app.data.ValueHolder
import app.subscribe.RemoveAdsCache
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsEvents.logSubsRequest
import wallpaper.analytics.TenjinHolder
import com.android.billingclient.api.BillingClient
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.source.WallpapersRepository
import com.xm.play.billing.BillingRepository
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    private val wallpapersRepository: WallpapersRepository,
    internal val billingRepository: BillingRepository
) : ViewModel() {

    /**
     * Active subscription entries. Once store details arrive, they are replaced with copies that
     * carry prices.
     */
    private val _items = MutableLiveData<List<Subs>>()
    val items: LiveData<List<Subs>> = _items

    // Whether subscribed a subscription or not
    private val _subscribed = MutableLiveData<Boolean>()
    val subscribed: LiveData<Boolean> = _subscribed

    /**
     * Each hint is posted as a new ValueHolder wrapping a string resource id.
     */
    private val _subscribeHintEvent = MutableLiveData<ValueHolder<Int>>()
    val subscribeToastEvent: LiveData<ValueHolder<Int>> = _subscribeHintEvent

    /**
     * Parameters shared by every buy_subs analytics event. purchase() adds the chosen SKU under
     * "sku", so later events carry the last SKU bought.
     */
    val extraBundle = bundleOf("type" to "app_full")
    /**
     * SKU of the purchase in progress. An empty value makes sendTransaction return without
     * reporting.
     */
    private var currentBuySku = ""

    /**
     * Both calls start coroutines in viewModelScope, so loading the config and collecting the buy
     * state run until the ViewModel is cleared.
     */
    init {
        currentBuySku = ""
        loadSubsConfig()
        observeSkuBuyProcessState()
    }

    private fun loadSubsConfig() {
        viewModelScope.launch {
            // A null config or null subs list leaves items, prices and subscribed status
            // untouched.
            wallpapersRepository.getSubsConfig()?.subs?.let { all->
                _items.value = all.filter { it.isActive }
                // Every SKU, inactive ones included, is registered and checked for purchase, but
                // only active entries are priced and shown.
                val skuList = all.map { it.sku }
                billingRepository.addSkus(skuList, BillingClient.SkuType.SUBS)
                updatePrices(_items.value!!)
                updateSubscriptionStatus(all)
            }
        }
    }

    private fun observeSkuBuyProcessState() {
        billingRepository.getSkuBuyProcessState().run {
            viewModelScope.launch {
                // Cancel and fail post the same hint but log different actions.
                collect {
                    when (it) {
                        SkuBuyState.SKU_BUY_START -> {
                            AnalyticsLogger.logEvent("buy_subs", "start", extraBundle)
                        }
                        SkuBuyState.SKU_BUY_CANCEL -> {
                            _subscribeHintEvent.value = ValueHolder(R.string.subscribe_fail)
                            AnalyticsLogger.logEvent("buy_subs", "cancel", extraBundle)
                        }
                        SkuBuyState.SKU_BUY_FAIL -> {
                            _subscribeHintEvent.value = ValueHolder(R.string.subscribe_fail)
                            AnalyticsLogger.logEvent("buy_subs", "failed", extraBundle)
                        }
                        SkuBuyState.SKU_BUY_SUCCESS -> {
                            _subscribeHintEvent.value = ValueHolder(R.string.subscribe_success)
                            RemoveAdsCache.initialized = true
                            AnalyticsLogger.logEvent("buy_subs", "success", extraBundle)
                            if (RemoteConfigDefaults.getBoolean("ten_jin_sdk_report")) {
                                sendTransaction()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun sendTransaction() {
        if (currentBuySku.isEmpty()) {
            return
        }
        // If the details or the purchase result for the SKU is missing, the report is skipped.
        val skuDetails = billingRepository.getSkuDetailsForValue(currentBuySku) ?: return
        val purchase = billingRepository.getResultPurchase(currentBuySku) ?: return
        try {
            // Converts micros to currency units, e.g. 4990000 micros gives 4.99.
            val price: Double = skuDetails.priceAmountMicros / 1000.0 / 1000
            val productId: String = skuDetails.sku
            val priceCurrencyCode: String = skuDetails.priceCurrencyCode
            val quantity: Int = purchase.quantity
            val purchaseData: String = purchase.originalJson
            val signature: String = purchase.signature
            TenjinHolder.tenjin.value.transaction(
                productId,
                priceCurrencyCode,
                quantity,
                price,
                purchaseData,
                signature
            )
        } catch (exception: Exception) {
            // Any exception while building or sending the report is printed and not rethrown.
            exception.printStackTrace()
        }
    }

    private fun updatePrices(list: List<Subs>) {
        // One details flow per entry. combine emits only after every flow has emitted once, then
        // again on each later change.
        val flows = list.map { billingRepository.getSkuDetails(it.sku) }.toTypedArray()
        viewModelScope.launch {
            combine(*flows) { it.filterNotNull() }.collect { value ->
                if (value.isEmpty()) return@collect
                val result = mutableListOf<Subs>()
                list.forEach {
                    val id = it.sku
                    // Entries without matching details are left out of the result and logged as a
                    // failed request. For example, three entries with two found details publish
                    // two.
                    value.find { subsDetails ->
                        subsDetails.sku == id
                    }?.let { details ->
                        val price = details.price
                        result.add(it.copy(price = price))
                        logSubsRequest(true, id)
                    } ?: logSubsRequest(false, id)
                }
                _items.value = result
            }
        }
    }

    private fun updateSubscriptionStatus(list: List<Subs>) {
        // subscribed becomes true when any SKU in the full list, active or not, reports purchased.
        val flow = list.map { billingRepository.isSkuPurchased(it.sku) }.toTypedArray()
        viewModelScope.launch {
            combine(*flow) { it.contains(true) }.collect { _subscribed.value = it }
        }
    }

    override fun onCleared() {
        super.onCleared()
        currentBuySku = ""
    }

    fun purchase(activity: Activity, sku: String) {
        val context = activity.applicationContext
        // A missing network, or an exception while reading it, counts as offline and only posts
        // the network error hint.
        val connected =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
                try {
                    activeNetworkInfo
                } catch (e: Exception) {
                    null
                }
            }?.isConnected
        if (connected != true) {
            _subscribeHintEvent.value = ValueHolder(R.string.network_error)
            return
        }
        // Stored before buySku so that sendTransaction can look it up when success is reported.
        currentBuySku = sku
        billingRepository.buySku(activity, sku)
        extraBundle.putString("sku", sku)
    }
}
