package app.billing.play.data

import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The localized price of the SKU, each time its details load.
 */
class SkuPriceFlow(upstream: Flow<SkuDetails>) : Flow<String> by upstream.map({ it.price })

/**
 * The title of the SKU, each time its details load.
 */
class SkuTitleFlow(upstream: Flow<SkuDetails>) : Flow<String> by upstream.map({ it.title })

/**
 * True once a purchase of the SKU is both purchased and acknowledged.
 */
class PurchasedFlow(upstream: Flow<SkuState>) :
    Flow<Boolean> by upstream.map({ it == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED })
