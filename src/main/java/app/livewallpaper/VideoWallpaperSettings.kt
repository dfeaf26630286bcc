/*
 * Saves the chosen video wallpaper's type, uri and rotation to private preferences with apply(),
 * then passes the uri to the single listener, if one is set.
 */
package app.livewallpaper

import android.content.Context
import android.net.Uri

object VideoWallpaperSettings {
    var listener: OnUriCallback? = null
    fun saveVideoWallpaper(context: Context, fileType: Int, uri: Uri, rotation: Int) {
        val editor = context.getSharedPreferences(
            "video_wallpaper_setting",
            Context.MODE_PRIVATE
        ).edit()
        editor.putInt("video_type", fileType)
        editor.putString("video_path", uri.toString())
        editor.putInt("rotation", rotation)
        editor.apply()
        listener?.accept(uri)
    }
}
