/*
 * Bottom native placement for spin_page_native, prepared during init().
 */
package app.ads.placement

object SpinPageNativePlacement : BottomNativePlacement("spin_page_native")
