package app.billing.play.data

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launches the Play purchase screen. When upgradeSkus names a held subscription, the new one
 * replaces it. A launch that fails marks the buy as failed.
 */
internal class LaunchBillingFlow(
    private val dataSource: BillingDataSource,
    private val upgradeSkus: Array<String>,
    private val builder: BillingFlowParams.Builder,
    private val activity: Activity,
) {
    suspend operator fun invoke() {
        if (upgradeSkus.isNotEmpty()) {
            dataSource.purchases.firstOrNull { purchase -> purchase.skus.any { it in upgradeSkus } }
                ?.let { held ->
                    builder.setSubscriptionUpdateParams(
                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                            .setOldSkuPurchaseToken(held.purchaseToken)
                            .build()
                    )
                }
        }
        // The purchase screen must be launched from the main thread.
        val result = withContext(Dispatchers.Main) {
            dataSource.billingClient.launchBillingFlow(activity, builder.build())
        }
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            dataSource.billingFlowInProcess.emit(true)
        } else {
            if (BillingLog.enabled) Log.e("Billing/DataSource", "launchBillingFlow: ${result.debugMessage}")
            dataSource.updateSkuBuyState(SkuBuyState.SKU_BUY_FAIL)
        }
    }
}
