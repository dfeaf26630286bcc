/*
 * Writes the cached AnimWallpaperConfig to SharedPreferences under the cache's table and key, then
 * notifies the cache's listener.
 */
package app.settings.anim

import android.content.Context
import com.valvobex.animwallpaper.AnimWallpaperConfig

object AnimSettings {

    val settingsCache: PrefCache<AnimWallpaperConfig> = PrefCache(
        "anim_wallpaper_settings",
        "anim_wallpaper_config",
        AnimConfigConverter,
    )

    fun saveToPreferences(applicationContext: Context) {
        val cache = settingsCache
        // Nothing is written or notified when no config is cached or when serialization returns
        // null.
        val value = cache.value ?: return
        val string = cache.converter.serialize(value) ?: return
        // apply() writes to disk asynchronously, so the listener may run before the write
        // completes.
        applicationContext.getSharedPreferences(cache.table, 0)
            .edit()
            .putString(cache.key, string)
            .apply()
        cache.listener?.onChanged(value)
    }

}
