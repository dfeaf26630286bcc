/*
 * Placement gift_wallpaper_unlock whose isEnabled getter always returns false.
 */
package app.ads.placement

object GiftWallpaperUnlock : AdPlacement2("gift_wallpaper_unlock") {

    override val isEnabled: Boolean
        get() = false

}
