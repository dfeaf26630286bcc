/*
 * Placement set_as_native built on BaseNativeAdPlacement, with no overrides.
 */
package app.ads.placement

object SetAsNative : BaseNativeAdPlacement("set_as_native")
