/*
 * Bottom native placement detail_bottom_native_banner, rendered by BottomBannerNativeRenderer
 * unless another binder exists.
 */
package app.ads.placement

object DetailBottomNativeBanner : BottomNativePlacement("detail_bottom_native_banner")
