/*
 * Process-wide slot for the wallpapers repository; it stays null until something assigns it.
 */
package app.data

import android.annotation.SuppressLint
import com.valvobex.wallpaper.data.source.WallpapersRepository

object RepositoryHolder {
    @SuppressLint("StaticFieldLeak")
    var repository: WallpapersRepository? = null
}
