@file:JvmName("DiyConfigKt")

package com.valvobex.wallpaper.data.model.diy

/**
 * Only stamps diyTime with the current time. Nothing is added to any list.
 */
fun appendDiyWallpaperData(diyWallpaper: DiyWallpaper) {
    diyWallpaper.diyTime = System.currentTimeMillis()
}

fun generateDiyConfig(
    wallpapers: List<DiyWallpaper>
): DiyConfig {
    val config = DiyConfig()
    config.versionCode = 1
    // updateTime marks when this snapshot was built.
    config.updateTime = System.currentTimeMillis()
    config.resources = wallpapers
    return config
}

/**
 * A DIY wallpaper with no image yet, of the given type (0 when unknown).
 */
fun emptyDiyWallpaper(type: Int = 0): DiyWallpaper = DiyWallpaper(type)

/**
 * A parallax power of 0 on both axes.
 */
fun emptyParallaxPower(): ParallaxPower = ParallaxPower()
