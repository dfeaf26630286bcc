/*
 * Stores a ParallaxImage as JSON in private shared preferences and then tells one shared listener
 * about it. Saver is a companion object, so its listener and Gson instance are shared by every
 * caller.
 */
package app.wallpaper

import android.content.Context
import com.google.gson.GsonBuilder
import com.kk.parallax3d.model.ParallaxImage

class WallpaperSettings {

    /**
     * Saves the parallax image to the wallpaper preferences and notifies the listener.
     */
    companion object Saver {
        /**
         * Only one listener is held; assigning a new one replaces the previous one.
         */
        var listener: SavedListener? = null

        /**
         * The Gson instance is built on first use and then reused.
         */
        val gson by lazy { GsonBuilder().create() }

        fun save(context: Context, parallaxImage: ParallaxImage) {
            val sp = context.getSharedPreferences(
                "parallax_wallpaper_setting",
                Context.MODE_PRIVATE
            )
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the listener below may run before the data is on disk.
            sp.edit()
                .putString(
                    "parallax_image",
                    gson.toJson(parallaxImage)
                )
                .apply()
            listener?.onSaved(parallaxImage)
        }
    }

    interface SavedListener {
        fun onSaved(parallaxImage: ParallaxImage)
    }
}
