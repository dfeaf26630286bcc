/*
 * Works like SetWallpaperManagerTask, but passes flags to choose which wallpaper is replaced, and
 * turns any failure into false.
 */
package app.geometry

import android.app.WallpaperManager
import android.content.Context
import java.io.File
import java.io.FileInputStream

class SetWallpaperStreamTask(
    private val context: Context,
    private val file: File,
    private val flags: Int
) {
    fun run(): Boolean {
        var success = true
        try {
            val manager = WallpaperManager.getInstance(context.applicationContext)
            // Null bounds applies the whole image, and flags takes WallpaperManager.FLAG_SYSTEM,
            // FLAG_LOCK or both combined.
            FileInputStream(file).use { inputStream ->
                manager.setStream(inputStream, /*bounds=*/null, /*allowBackup=*/ true, flags)
            }
        } catch (e: Exception) {
            success = false
        }
        return success
    }
}
