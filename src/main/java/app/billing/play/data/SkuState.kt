package app.billing.play.data

/**
 * Purchase state of one SKU as last seen from Play Billing.
 */
enum class SkuState {
    SKU_STATE_UN_PURCHASED,
    SKU_STATE_PENDING,
    SKU_STATE_PURCHASED,
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED,
}
