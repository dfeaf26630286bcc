/*
 * Maps an AnimImage to AnimWallpaperConfig, passing both fields in order.
 */
@file:JvmName("AnimImageKt")

package com.valvobex.wallpaper.data.model

import com.valvobex.animwallpaper.AnimWallpaperConfig

fun AnimImage.toAnimWallpaperConfig(): AnimWallpaperConfig {
    return AnimWallpaperConfig(backgroundColor, wallpaperZip)
}
