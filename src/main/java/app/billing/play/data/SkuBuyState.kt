package app.billing.play.data

/**
 * Progress of the purchase flow started by BillingRepository.buySku.
 */
enum class SkuBuyState {
    SKU_BUY_INITIAL,
    SKU_BUY_START,
    SKU_BUY_SUCCESS,
    SKU_BUY_CANCEL,
    SKU_BUY_FAIL,
}
