package app.billing

import app.billing.play.data.BillingDataSource

/**
 * Runs after new SKUs are added: reloads their details, then the purchases.
 */
internal class AddSkusTask(
    private val dataSource: BillingDataSource,
) {
    /**
     * Purchases are refreshed only after the details query has returned.
     */
    suspend operator fun invoke() {
        dataSource.querySkuDetailsAsync()
        dataSource.refreshPurchases()
    }
}
