/*
 * Publishes a consumed purchase's SKU list on the data source's purchaseConsumedFlow; invoke
 * suspends for as long as emit does.
 */
package app.billing

import app.billing.play.data.BillingDataSource
import com.android.billingclient.api.Purchase

/**
 * Reports the SKUs of a consumed purchase.
 */
internal class PurchaseConsumedNotifier(
    private val dataSource: BillingDataSource,
    private val purchase: Purchase,
) {
    suspend operator fun invoke() {
        dataSource.purchaseConsumedFlow.emit(purchase.skus)
    }
}
