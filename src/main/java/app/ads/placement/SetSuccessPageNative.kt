/*
 * Native placement set_success_page_native; its prepare is the base no-op, so it installs no
 * binder itself.
 */
package app.ads.placement

object SetSuccessPageNative : NativeAdPlacement("set_success_page_native")
