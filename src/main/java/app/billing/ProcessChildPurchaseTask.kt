/*
 * Settles one purchase with the billing service: it decides from the data source's consumable SKU
 * set whether to consume or acknowledge, makes that call, and announces the purchase's SKUs on
 * newPurchaseFlow. A successful acknowledgement also marks every SKU as purchased and
 * acknowledged, while an already acknowledged non-consumable purchase causes no call and no
 * emission.
 */
package app.billing

import app.billing.play.data.BillingDataSource
import app.billing.play.data.SkuState
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase

/**
 * Consumes a consumable purchase or acknowledges a non-consumable one,
 * then reports its SKUs as newly purchased.
 */
internal class ProcessChildPurchaseTask(
    private val purchase: Purchase,
    private val dataSource: BillingDataSource,
    private var isConsumable: Boolean,
) {
    suspend operator fun invoke() {
        // The constructor flag is only a starting value: any consumable SKU sets it, and a
        // non-consumable SKU seen after it is set clears it and stops the scan. Example: skus [c,
        // n] with only c consumable end false and get acknowledged; [n, c] starting false end true
        // and get consumed.
        for (sku in purchase.skus) {
            if (dataSource.consumableSkus.contains(sku)) {
                isConsumable = true
            } else if (isConsumable) {
                if (BillingDebug.isEnabled) {
                    Log.e(
                        "Billing/DataSource",
                        "executeProcessChildPurchase() : Purchase cannot contain a mixture of consumable and non-consumable items: ${purchase.skus}"
                    )
                }
                isConsumable = false
                break
            }
        }
        if (isConsumable) {
            dataSource.consumePurchase(purchase)
            dataSource.newPurchaseFlow.tryEmit(purchase.skus)
        } else if (!purchase.isAcknowledged) {
            if (BillingDebug.isEnabled) {
                Log.d("Billing/DataSource", "executeProcessChildPurchase: acknowledge purchase")
            }
            val billingResult = dataSource.billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            )
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                if (BillingDebug.isEnabled) {
                    Log.e(
                        "Billing/DataSource",
                        "executeProcessChildPurchase() : Error acknowledging purchase: ${purchase.skus}"
                    )
                }
            } else {
                for (sku in purchase.skus) {
                    dataSource.setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                }
            }
            // Emitted whether the acknowledgement succeeded or failed.
            dataSource.newPurchaseFlow.tryEmit(purchase.skus)
        }
    }
}
