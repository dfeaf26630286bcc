/*
 * Native placement for wallpaper_feed_native; init() does not prepare it.
 */
package app.ads.placement

object WallpaperFeedNativePlacement : NativeAdPlacement("wallpaper_feed_native")
