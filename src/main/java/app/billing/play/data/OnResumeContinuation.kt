package app.billing.play.data

import android.os.SystemClock

/**
 * Runs when a billing user resumes: SKU details older than four hours are queried again, then
 * the purchases are refreshed.
 */
internal class OnResumeContinuation(
    private val dataSource: BillingDataSource,
) {
    suspend operator fun invoke() {
        if (SystemClock.elapsedRealtime() - dataSource.lastQueryTime > BillingDataSource.SKU_DETAILS_REQUERY_TIME) {
            dataSource.querySkuDetailsAsync()
        }
        dataSource.refreshPurchases()
    }
}
