/*
 * Keeps the current BoxElements in memory, and on request saves them as JSON to SharedPreferences
 * and notifies a listener; the Gson used is built lazily through AppCoroutines.lazy.
 */
package app.settings.gravity

import android.content.Context
import app.geometry.AppCoroutines
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valvobex.jbox2d.BoxElements

object GravitySettings {
    var boxElements: BoxElements? = null

    val gson: Gson by AppCoroutines.lazy(GsonProvider)

    var listener: OnSavedListener? = null

    /**
     * Factory handed to the lazy delegate; it builds a Gson with default settings.
     */
    object GsonProvider : () -> Gson {
        override fun invoke(): Gson {
            return GsonBuilder().create()
        }
    }


    public interface OnSavedListener {
        fun onSaved(boxElements: BoxElements)
    }


    public fun saveSettings(applicationContext: Context) {
        // Saving is a no-op when nothing is loaded, so the listener only hears about elements that
        // were written.
        val boxElements = boxElements ?: return
        // The file and key match those GravityWallpaperService2 reads when no elements are held in
        // memory.
        applicationContext.getSharedPreferences("gravity_wallpaper_settings", 0)
            .edit()
            .putString("gravity_wallpaper", gson.toJson(boxElements))
            .apply()
        listener?.onSaved(boxElements)
    }
}
