/*
 * Lazily builds one shared data source and repository; each lazy takes a lock, so concurrent first
 * reads create only one instance.
 */
package app.billing

import app.billing.play.data.BillingDataSource
import com.xm.play.billing.BillingRepository

object BillingHolder {

    /**
     * Its lateinit fields must be set before repository is first read, and replacing config
     * afterwards does not reach already built objects.
     */
    var config: BillingConfig = BillingConfig(false)

    val repository: BillingRepository
        get() = repositoryLazy.value

    private val dataSourceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        BillingDataSource(config.application, config.defaultScope, config.publicKey)
    }

    private val repositoryLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The billing client starts connecting as soon as the repository exists.
        BillingRepository(dataSourceLazy.value, config.defaultScope).also { it.initBillingSdkClient() }
    }
}
