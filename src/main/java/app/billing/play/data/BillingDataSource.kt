/*
 * Bridges Google Play Billing callbacks into coroutine suspensions and Kotlin flows. After
 * startConnection, a successful setup queries SKU details and then purchases. Every purchase list,
 * whether queried or pushed through onPurchasesUpdated, goes through processPurchaseList, which
 * writes per-SKU states into skuStateMap and launches a ProcessChildPurchaseTask for each verified
 * purchased item. Only the SKUs in inAppSkus and subsSkus at query time are queried and reset. The
 * state maps, the purchases list and the buy state are shared with LaunchBillingFlow,
 * OnResumeContinuation and the purchase tasks.
 */
package app.billing.play.data

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.util.Log
import app.billing.ProcessChildPurchaseTask
import app.billing.PurchaseConsumedNotifier
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.min

/**
 * Keeps the Play Billing client connected and mirrors, per SKU, its details and purchase state
 * as flows. A purchase counts only when its signature verifies against the app's public key.
 * Without a Play Store the client never connects and every SKU stays un-purchased.
 */
class BillingDataSource(
    application: Application,
    val scope: CoroutineScope,
    private val publicKey: String,
) : PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        private const val TAG = "Billing/DataSource"
        const val SKU_DETAILS_REQUERY_TIME = 1000L * 60L * 60L * 4L // four hours
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000L * 60L * 15L // 15 minutes
    }

    /**
     * The data source itself receives purchase updates; enablePendingPurchases lets PENDING
     * purchases arrive, which setSkuStateFromPurchase maps to SKU_STATE_PENDING.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * Each query reads a toList snapshot of these lists, so a SKU added later is covered only by
     * the next querySkuDetailsAsync or refreshPurchases.
     */
    val inAppSkus = mutableListOf<String>()
    val subsSkus = mutableListOf<String>()

    /**
     * The app sells no consumable products.
     */
    val consumableSkus: Set<String> = emptySet()

    /**
     * One flow per SKU, created by whichever comes first: purchaseStateFlow, setSkuState or a
     * purchase naming the SKU. Later callers reuse that same flow.
     */
    private val skuStateMap: MutableMap<String, MutableStateFlow<SkuState>> = HashMap()
    val skuDetailsMap: MutableMap<String, MutableStateFlow<SkuDetails?>> = HashMap()

    /**
     * The purchases last reported by Play, of both types.
     */
    val purchases = mutableListOf<Purchase>()

    /**
     * The extra buffer of one lets an emit complete without waiting for a slow collector.
     */
    val newPurchaseFlow = MutableSharedFlow<List<String>>(extraBufferCapacity = 1)
    val purchaseConsumedFlow = MutableSharedFlow<List<String>>()
    /**
     * Set true by LaunchBillingFlow once the purchase screen opens, and back to false when
     * onPurchasesUpdated reports the outcome.
     */
    val billingFlowInProcess = MutableStateFlow(false)

    /**
     * Outside code writes this only through updateSkuBuyState and reads it through
     * skuBuyProcessState.
     */
    private val skuBuyState = MutableStateFlow(SkuBuyState.SKU_BUY_INITIAL)
    val skuBuyProcessState: StateFlow<SkuBuyState> = skuBuyState

    /**
     * elapsedRealtime of the last successful SKU details query.
     */
    var lastQueryTime = -SKU_DETAILS_REQUERY_TIME

    /**
     * Delay before the next reconnect; it doubles on each disconnect and goes back to one second
     * after a successful setup.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Main-looper handler, so reconnect attempts run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun startConnection() {
        billingClient.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (BillingLog.enabled) Log.d(TAG, "onBillingSetupFinished: ${billingResult.responseCode} ${billingResult.debugMessage}")
        // Only an OK setup triggers the refresh; any other code is only logged, and no retry is
        // scheduled from here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            // Details are queried before purchases within one coroutine, so the details query
            // finishes first.
            scope.launch {
                querySkuDetailsAsync()
                refreshPurchases()
            }
        }
    }

    /**
     * Reconnects with a growing delay, up to 15 minutes.
     */
    override fun onBillingServiceDisconnected() {
        // The current delay is used before doubling: disconnects wait 1 s, 2 s, 4 s … up to 512 s.
        // After that, min(1024000, 900000) keeps every later wait at 15 minutes.
        handler.postDelayed({ billingClient.startConnection(this) }, reconnectMilliseconds)
        reconnectMilliseconds = min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    /**
     * The details of the SKU once loaded; the first call for a SKU registers it.
     */
    fun skuDetailsFlow(sku: String): Flow<SkuDetails> =
        skuDetailsMap.getOrPut(sku) { MutableStateFlow(null) }.filterNotNull()

    /**
     * The purchase state of the SKU; the first call for a SKU registers it as un-purchased.
     */
    fun purchaseStateFlow(sku: String): Flow<SkuState> =
        skuStateMap.getOrPut(sku) { MutableStateFlow(SkuState.SKU_STATE_UN_PURCHASED) }

    fun setSkuState(sku: String, state: SkuState) {
        // For a new SKU the flow is created already holding state, so the assignment changes
        // nothing; for a known SKU it replaces the value.
        skuStateMap.getOrPut(sku) { MutableStateFlow(state) }.value = state
    }

    fun updateSkuBuyState(state: SkuBuyState) {
        skuBuyState.value = state
    }

    suspend fun querySkuDetailsAsync() {
        // Stays true when both SKU lists are empty, so lastQueryTime is then stamped without any
        // query.
        var allOk = true
        if (inAppSkus.isNotEmpty()) allOk = querySkuDetails(BillingClient.SkuType.INAPP, inAppSkus.toList())
        // The subscription query runs even when the in-app one failed; the order of the && keeps
        // it from being skipped.
        if (subsSkus.isNotEmpty()) allOk = querySkuDetails(BillingClient.SkuType.SUBS, subsSkus.toList()) && allOk
        // lastQueryTime starts at minus four hours, so on the first resume elapsedRealtime − (−4
        // h) exceeds four hours and OnResumeContinuation queries. A failed query leaves it
        // unchanged, so the next resume retries as well.
        if (allOk) lastQueryTime = SystemClock.elapsedRealtime()
    }

    private suspend fun querySkuDetails(skuType: String, skus: List<String>): Boolean {
        val params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build()
        val (result, detailsList) = suspendCoroutine<Pair<BillingResult, List<SkuDetails>?>> { cont ->
            billingClient.querySkuDetailsAsync(params) { result, list -> cont.resume(result to list) }
        }
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            if (BillingLog.enabled) Log.e(TAG, "querySkuDetails $skuType: ${result.responseCode} ${result.debugMessage}")
            return false
        }
        // A null list on an OK result changes nothing. Returned details also fill SKUs that were
        // never asked for through skuDetailsFlow.
        detailsList?.forEach { details ->
            skuDetailsMap.getOrPut(details.sku) { MutableStateFlow(null) }.value = details
        }
        return true
    }

    /**
     * Queries the purchases of both types and updates every known SKU's state from them.
     */
    suspend fun refreshPurchases() {
        val current = mutableListOf<Purchase>()
        // In-app first, then subscriptions. A type whose query fails is skipped, so its SKUs keep
        // their previous states.
        for (skuType in listOf(BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS)) {
            val (result, list) = suspendCoroutine<Pair<BillingResult, List<Purchase>>> { cont ->
                billingClient.queryPurchasesAsync(skuType) { result, list -> cont.resume(result to list) }
            }
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                if (BillingLog.enabled) Log.e(TAG, "refreshPurchases $skuType: ${result.responseCode} ${result.debugMessage}")
                continue
            }
            current.addAll(list)
            // Each type resets only its own listed SKUs, so the subscription pass never clears an
            // in-app SKU.
            processPurchaseList(list, if (skuType == BillingClient.SkuType.INAPP) inAppSkus.toList() else subsSkus.toList())
        }
        // The list is replaced, not merged. Purchases of a failed type drop out of it until a
        // later refresh succeeds, and LaunchBillingFlow then finds no held subscription for them.
        purchases.clear()
        purchases.addAll(current)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        val verified = when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (list != null) {
                    // Appended without removing duplicates, so a purchase already listed can
                    // appear twice until the next refreshPurchases replaces the list.
                    purchases.addAll(list)
                    // With a null skusToUpdate, an update only sets the SKUs it names and never
                    // resets others.
                    processPurchaseList(list, null)
                    // Success needs at least one purchased, verified item; for example, a list
                    // holding only a PENDING purchase gives false and so SKU_BUY_FAIL.
                    list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED && isSignatureValid(it) }
                } else false
            }
            else -> false
        }
        updateSkuBuyState(
            when {
                verified -> SkuBuyState.SKU_BUY_SUCCESS
                billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> SkuBuyState.SKU_BUY_CANCEL
                else -> SkuBuyState.SKU_BUY_FAIL
            }
        )
        // emit is a suspend function, hence the launch; the flag drops only after the buy state is
        // set.
        scope.launch { billingFlowInProcess.emit(false) }
    }

    /**
     * Sets each purchase's SKUs from the purchase; SKUs of skusToUpdate that no verified purchase
     * holds become un-purchased. Purchased items are then acknowledged or consumed.
     */
    private fun processPurchaseList(purchases: List<Purchase>, skusToUpdate: List<String>?) {
        val updatedSkus = HashSet<String>()
        for (purchase in purchases) {
            // Pending purchases are not signature-checked. A purchased one that fails verification
            // is skipped, so its SKUs are also missing from updatedSkus and are reset below when
            // listed.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !isSignatureValid(purchase)) {
                if (BillingLog.enabled) Log.e(TAG, "Invalid signature on purchase of ${purchase.skus}")
                continue
            }
            updatedSkus.addAll(purchase.skus)
            setSkuStateFromPurchase(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // Launched for each verified purchased item every time a list is processed, so
                // each refresh launches it again for the same purchase.
                scope.launch { ProcessChildPurchaseTask(purchase, this@BillingDataSource, false)() }
            }
        }
        // For example, with skusToUpdate [a, b] and only a verified purchase of a, b becomes
        // un-purchased and a keeps its purchase state.
        skusToUpdate?.forEach { sku ->
            if (sku !in updatedSkus) setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
        }
    }

    private fun setSkuStateFromPurchase(purchase: Purchase) {
        // Any other state, such as UNSPECIFIED_STATE, maps to un-purchased.
        val state = when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> SkuState.SKU_STATE_PENDING
            Purchase.PurchaseState.PURCHASED ->
                if (purchase.isAcknowledged) SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                else SkuState.SKU_STATE_PURCHASED
            else -> SkuState.SKU_STATE_UN_PURCHASED
        }
        for (sku in purchase.skus) setSkuState(sku, state)
    }

    /**
     * Checks the purchase data against its signature with the app's RSA public key.
     */
    private fun isSignatureValid(purchase: Purchase): Boolean = try {
        // The key is decoded from publicKey on every call. A malformed key, bad Base64 or any
        // verification error lands in the catch and counts as invalid.
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(purchase.originalJson.toByteArray())
            // Checks the signature over the exact bytes of originalJson, so any change to that
            // JSON text makes it fail.
            verify(Base64.decode(purchase.signature, Base64.DEFAULT))
        }
    } catch (e: Exception) {
        false
    }

    suspend fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = suspendCoroutine<BillingResult> { cont ->
            billingClient.consumeAsync(params) { result, _ -> cont.resume(result) }
        }
        // On failure the SKU states stay as they are and nothing is notified. On success the
        // notifier runs before the SKUs drop to un-purchased.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseConsumedNotifier(this, purchase)()
            for (sku in purchase.skus) setSkuState(sku, SkuState.SKU_STATE_UN_PURCHASED)
        } else {
            if (BillingLog.enabled) Log.e(TAG, "consumePurchase: ${result.debugMessage}")
        }
    }
}
