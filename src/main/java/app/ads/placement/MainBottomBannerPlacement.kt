/*
 * Bottom native placement for main_bottom_native_banner; init() prepares it.
 */
package app.ads.placement

object MainBottomBannerPlacement : BottomNativePlacement("main_bottom_native_banner")
