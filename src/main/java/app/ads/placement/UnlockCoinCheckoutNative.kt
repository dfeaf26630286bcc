/*
 * Placement unlock_coin_checkout_native built on BaseNativeAdPlacement, with no overrides.
 */
package app.ads.placement

object UnlockCoinCheckoutNative : BaseNativeAdPlacement("unlock_coin_checkout_native")
