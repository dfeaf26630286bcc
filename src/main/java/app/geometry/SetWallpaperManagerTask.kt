/*
 * Sets the system wallpaper from an image file and reports the outcome as a boolean instead of
 * throwing.
 */
package app.geometry

import android.app.WallpaperManager
import android.content.Context
import java.io.File
import java.io.FileInputStream

class SetWallpaperManagerTask(private val context: Context, private val file: File) {
    fun run(): Boolean {
        var success = true
        try {
            // use closes the stream even when setStream throws, and a missing file or any other
            // failure makes run return false.
            FileInputStream(file).use { input ->
                WallpaperManager.getInstance(context.applicationContext)
                    .setStream(input)
            }
        } catch (e: Exception) {
            success = false
        }
        return success
    }
}
