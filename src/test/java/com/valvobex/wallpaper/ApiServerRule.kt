package com.valvobex.wallpaper

import server.WallpaperApiServer

/** Starts the API stand-in once per JVM on a free loopback port and points the app's URL settings at it. */
object ApiServerRule {
    val baseUrl: String by lazy {
        val base = WallpaperApiServer().start(0)
        System.setProperty("wallpaper.api.base", base)
        System.setProperty("wallpaper.time.url", base + "api/timezone/Etc/UTC")
        base
    }
}
