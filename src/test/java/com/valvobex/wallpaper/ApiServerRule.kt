package com.valvobex.wallpaper

import server.WallpaperApiServer
import java.io.File
import java.nio.file.Files

/**
 * Starts the API stand-in once per JVM on a free loopback port, serving a temporary copy of its data folder (so uploads
 * never land in the project), and points the app's URL settings at it.
 */
object ApiServerRule {
    val baseUrl: String by lazy {
        val data = Files.createTempDirectory("api-data").toFile()
        File("stubs/server/data").copyRecursively(data)
        File(data, "uploads").deleteRecursively()
        System.setProperty("wallpaper.server.data", data.path)
        val base = WallpaperApiServer(data).start(0)
        System.setProperty("wallpaper.api.base", base)
        System.setProperty("wallpaper.time.url", base + "api/timezone/Etc/UTC")
        System.setProperty("wallpaper.config.url", base + "remote_config")
        base
    }
}
