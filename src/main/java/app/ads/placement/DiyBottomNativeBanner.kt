/*
 * Bottom native placement diy_bottom_native_banner, using BottomBannerNativeRenderer unless the
 * oid already has a binder.
 */
package app.ads.placement

object DiyBottomNativeBanner : BottomNativePlacement("diy_bottom_native_banner")
