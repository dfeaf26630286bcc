/*
 * Allows purchase only for an SKU in the unpurchased state whose details are non-null; otherwise
 * returns false.
 */
package app.billing

import app.billing.play.data.SkuState
import com.android.billingclient.api.SkuDetails

/**
 * 是否可以购买？
 */
internal object CanPurchaseContinuation {
    operator fun invoke(
        purchaseState: SkuState,
        details: SkuDetails?,
    ): Boolean = purchaseState == SkuState.SKU_STATE_UN_PURCHASED && details != null
}
