/*
 * Page identifiers limited to five string constants by a source-only annotation, plus a mapper
 * that turns an identifier into a separate source label.
 */
package com.valvobex.wallpaper.data.source

import androidx.annotation.StringDef

@StringDef(
    WallpaperPage.HOME,
    WallpaperPage.PARALLAX,
    WallpaperPage.GRAVITY,
    WallpaperPage.VIDEO,
    WallpaperPage.MORE,
)
/**
 * SOURCE retention means the allowed values are checked only by tooling, so nothing stops other
 * strings at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class WallpaperPage {
    companion object {
        const val HOME = "home"
        const val PARALLAX = "4d"
        const val GRAVITY = "gravity"
        const val VIDEO = "live"
        const val MORE = "more"

        fun toSource(@WallpaperPage page: String): String {
            // PARALLAX "4d" maps to "parallax" and VIDEO "live" maps to "video". MORE and any
            // unknown string both give "unsupported".
            return when (page) {
                HOME -> "home"
                PARALLAX -> "parallax"
                GRAVITY -> "gravity"
                VIDEO -> "video"
                else -> "unsupported"
            }
        }
    }


}
