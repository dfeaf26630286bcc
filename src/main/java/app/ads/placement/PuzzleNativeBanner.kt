/*
 * Bottom native placement puzzle_native_banner, using BottomBannerNativeRenderer unless another
 * binder is set.
 */
package app.ads.placement

object PuzzleNativeBanner : BottomNativePlacement("puzzle_native_banner")
