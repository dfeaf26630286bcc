/*
 * Placement unlock_coin_not_enough_native built on BaseNativeAdPlacement, with no overrides.
 */
package app.ads.placement

object UnlockCoinNotEnoughNative : BaseNativeAdPlacement("unlock_coin_not_enough_native")
