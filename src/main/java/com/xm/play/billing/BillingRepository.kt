/*
 * Wraps a BillingDataSource so callers can register product IDs, start purchases and observe
 * prices, titles, purchase state and buy progress as flows. addSkus records new IDs in the
 * source's in-app or subscription list and launches AddSkusTask when the client is ready. buySku
 * looks up the cached SkuDetails and launches LaunchBillingFlow in the source's scope, reporting
 * progress through updateSkuBuyState. As a lifecycle observer, the class clears cached purchases
 * and resets the buy state on create and destroy. On resume it runs OnResumeContinuation only if
 * no billing flow is in progress and the client is ready. All shared state lives in
 * billingDataSource.
 */
package com.xm.play.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.billing.AddSkusTask
import app.billing.play.data.BillingDataSource
import app.billing.play.data.BillingLog
import app.billing.CanPurchaseContinuation
import app.billing.play.data.LaunchBillingFlow
import app.billing.play.data.OnResumeContinuation
import app.billing.play.data.PurchasedFlow
import app.billing.play.data.SkuBuyState
import app.billing.SkuDescriptionFlow
import app.billing.play.data.SkuPriceFlow
import app.billing.play.data.SkuState
import app.billing.play.data.SkuTitleFlow
import app.geometry.AppCoroutines
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine

class BillingRepository(
    private val billingDataSource: BillingDataSource,
    private val defaultScope: CoroutineScope
) : LifecycleEventObserver {
    companion object {
        private const val TAG = "Billing/Repository"
    }

    /**
     * Only IDs not yet in the matching list cause work, and any type other than INAPP or SUBS
     * throws. Example: addSkus(listOf("a","b"), INAPP) with "a" already known adds only "b",
     * primes its flows and launches one AddSkusTask if the client is ready.
     */
    fun addSkus(skus: List<String>, skuType: String) {
        when (skuType) {
            BillingClient.SkuType.INAPP -> {
                var skuNeedQuery = false
                for (sku in skus) {
                    if (!billingDataSource.inAppSkus.contains(sku)) {
                        billingDataSource.inAppSkus.add(sku)
                        billingDataSource.skuDetailsFlow(sku) // prime sku details cache
                        billingDataSource.purchaseStateFlow(sku) // prime purchases cache
                        billingDataSource.lastQueryTime = -14400000L // minus four hours
                        skuNeedQuery = true
                    }
                }
                // At most one AddSkusTask is launched per call, however many new IDs were added.
                if (skuNeedQuery) {
                    if (billingDataSource.billingClient.isReady) {
                        AppCoroutines.launch(billingDataSource.scope) { AddSkusTask(billingDataSource)() }
                    } else {
                        if (BillingLog.enabled) Log.v("Billing/DataSource", "addSkus: ${billingDataSource.billingClient} not ready")
                    }
                } else {
                    if (BillingLog.enabled) Log.v("Billing/DataSource", "addSkus: $skus already known")
                }
            }
            // Same steps as the in-app branch, applied to the subscription list.
            BillingClient.SkuType.SUBS -> {
                var skuNeedQuery = false
                for (sku in skus) {
                    if (!billingDataSource.subsSkus.contains(sku)) {
                        billingDataSource.subsSkus.add(sku)
                        billingDataSource.skuDetailsFlow(sku) // prime sku details cache
                        billingDataSource.purchaseStateFlow(sku) // prime purchases cache
                        billingDataSource.lastQueryTime = -14400000L // minus four hours
                        skuNeedQuery = true
                    }
                }
                if (skuNeedQuery) {
                    if (billingDataSource.billingClient.isReady) {
                        AppCoroutines.launch(billingDataSource.scope) { AddSkusTask(billingDataSource)() }
                    } else {
                        if (BillingLog.enabled) Log.v("Billing/DataSource", "addSkus: ${billingDataSource.billingClient} not ready")
                    }
                } else {
                    if (BillingLog.enabled) Log.v("Billing/DataSource", "addSkus: $skus already known")
                }
            }
            else -> {
                throw IllegalArgumentException("type should be inapp or subs")
            }
        }
    }

    fun buySku(activity: Activity, sku: String) {
        // Always empty, so no upgrade IDs are passed to LaunchBillingFlow.
        val upgradeSkusVarargs = arrayOf<String>()
        if (BillingLog.enabled) Log.d("Billing/DataSource", "launchBillingFlow: activity = $activity , sku = $sku , upgradeSkusVarargs = $upgradeSkusVarargs")
        var found: SkuDetails? = null
        // Scans the keys for an exact match. found stays null when the key is absent or its entry
        // is null.
        for (skuKey in billingDataSource.skuDetailsMap.keys) {
            if (skuKey == sku) {
                val skuResource = billingDataSource.skuDetailsMap[skuKey]
                skuResource?.let {
                    found = skuResource.value
                }
                break
            }
        }
        // Without cached details no flow is launched, and observers of getSkuBuyProcessState see
        // SKU_BUY_FAIL.
        if (found == null) {
            if (BillingLog.enabled) Log.d("Billing/DataSource", "launchBillingFlow: SkuDetails not found for: $sku")
            billingDataSource.updateSkuBuyState(SkuBuyState.SKU_BUY_FAIL)
            return
        }
        val skuDetails = found!!
        if (BillingLog.enabled) Log.d("Billing/DataSource", "launchBillingFlow: skuDetails = $skuDetails")
        // SKU_BUY_START is set synchronously, before the coroutine that launches the flow has run.
        billingDataSource.updateSkuBuyState(SkuBuyState.SKU_BUY_START)
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
        billingFlowParamsBuilder.setSkuDetails(skuDetails)
        AppCoroutines.launch(billingDataSource.scope) {
            LaunchBillingFlow(
                billingDataSource,
                upgradeSkusVarargs,
                billingFlowParamsBuilder,
                activity
            )()
        }
    }

    /**
     * combine emits only after both flows have emitted at least once, then again whenever either
     * changes. CanPurchaseContinuation turns each state and details pair into the Boolean.
     */
    fun canPurchase(sku: String): Flow<Boolean> {
        val skuDetailsFlow: Flow<SkuDetails> = billingDataSource.skuDetailsFlow(sku) // sku details
        val purchaseStateFlow: Flow<SkuState> = billingDataSource.purchaseStateFlow(sku) // purchase state
        return purchaseStateFlow.combine(skuDetailsFlow) { state, details -> CanPurchaseContinuation(state, details) }
    }

    /**
     * Exposed through AppCoroutines.asReadOnly so callers get a SharedFlow view rather than the
     * source's own flow.
     */
    fun consumedPurchases(): SharedFlow<List<String>> =
        AppCoroutines.asReadOnly(billingDataSource.purchaseConsumedFlow)

    // if multiple SKUs in the purchase, just returns the first match
    fun getResultPurchase(sku: String): Purchase? {
        // Searches purchases in list order and returns the first purchase whose skus contain the
        // ID, or null if none do.
        for (purchase in billingDataSource.purchases)
            for (purchaseSku in purchase.skus)
                if (purchaseSku == sku)
                    return purchase
        return null
    }

    fun getSkuBuyProcessState(): Flow<SkuBuyState> {
        return billingDataSource.skuBuyProcessState
    }

    fun getSkuDescription(sku: String): Flow<String> {
        return SkuDescriptionFlow(billingDataSource.skuDetailsFlow(sku))
    }

    fun getSkuDetails(sku: String): Flow<SkuDetails> = billingDataSource.skuDetailsFlow(sku)

    // return the cached SkuDetails or null
    fun getSkuDetailsForValue(sku: String): SkuDetails? {
        var found: SkuDetails? = null
        for (skuKey in billingDataSource.skuDetailsMap.keys) {
            if (skuKey == sku) {
                val skuResource = billingDataSource.skuDetailsMap[skuKey]
                skuResource?.let {
                    found = skuResource.value
                }
                break
            }
        }
        return found
    }

    fun getSkuPrice(sku: String): Flow<String> {
        return SkuPriceFlow(billingDataSource.skuDetailsFlow(sku))
    }

    fun getSkuTitle(sku: String): Flow<String> {
        return SkuTitleFlow(billingDataSource.skuDetailsFlow(sku))
    }

    /**
     * Returns false only when startConnection throws, after logging the message. A true result
     * means the call returned, not that the client is connected.
     */
    internal fun initBillingSdkClient(): Boolean {
        return runCatching {
            billingDataSource.startConnection()
        }.onFailure {
            if (BillingLog.enabled) Log.d(TAG, "initBillingSdkClient: t = ${it.message}")
        }.isSuccess
    }

    /**
     * Reads the current value of the source's flag directly, with no suspension.
     */
    fun isBillingFlowInProcess() = billingDataSource.billingFlowInProcess.value

    fun isSkuPurchased(sku: String): Flow<Boolean> {
        return PurchasedFlow(billingDataSource.purchaseStateFlow(sku)) // boolean flow
    }

    fun newPurchases(): SharedFlow<List<String>> =
        AppCoroutines.asReadOnly(billingDataSource.newPurchaseFlow)

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (BillingLog.enabled) Log.i(TAG, "onStateChanged: source = $source , event = $event")
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                if (BillingLog.enabled) Log.d("Billing/DataSource", "onCreate: ")
                // Create and destroy both clear the cached purchases and reset the buy state to
                // SKU_BUY_INITIAL, so a new owner starts with no leftover purchase or buy state.
                billingDataSource.purchases.clear()
                billingDataSource.updateSkuBuyState(SkuBuyState.SKU_BUY_INITIAL)
            }
            Lifecycle.Event.ON_RESUME -> {
                if (BillingLog.enabled) Log.d("Billing/DataSource", "onResume: ")
                // Refreshing is skipped while a billing flow is in progress, and also when the
                // client is not ready. In either case resume does nothing else.
                if (billingDataSource.billingFlowInProcess.value == false) {
                    if (billingDataSource.billingClient.isReady) {
                        AppCoroutines.launch(billingDataSource.scope) { OnResumeContinuation(billingDataSource)() }
                    }
                }
            }
            Lifecycle.Event.ON_STOP -> if (BillingLog.enabled) Log.d("Billing/DataSource", "onStop: ")
            Lifecycle.Event.ON_DESTROY -> {
                if (BillingLog.enabled) Log.d("Billing/DataSource", "onDestroy: ")
                billingDataSource.purchases.clear()
                billingDataSource.updateSkuBuyState(SkuBuyState.SKU_BUY_INITIAL)
            }
            else -> {
                // do nothing for the other events
            }
        }
    }

    /**
     * Suspends for as long as the data source's refresh does. Unlike the resume path it does not
     * check whether a flow is running or the client is ready.
     */
    suspend fun refreshPurchases() = billingDataSource.refreshPurchases()
}
