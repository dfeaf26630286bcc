/*
 * Converts AnimWallpaperConfig to and from JSON with one shared Gson instance, so PrefCache can
 * store it as a string.
 */
package app.settings.anim

import com.google.gson.Gson
import com.valvobex.animwallpaper.AnimWallpaperConfig
import com.google.common.primitives.Primitives

object AnimConfigConverter : PrefCache.Converter<AnimWallpaperConfig, String> {

    private val gson = Gson()

    override fun serialize(value: AnimWallpaperConfig): String {
        return gson.toJson(value, AnimWallpaperConfig::class.java)
    }

    /**
     * Any exception, such as malformed JSON, yields null instead of propagating; Guava's
     * Primitives.wrap returns a non-primitive class unchanged, so the cast only checks the type.
     */
    override fun convert(value: String): AnimWallpaperConfig? {
        return try {
            Primitives.wrap(AnimWallpaperConfig::class.java).cast(
                gson.fromJson(
                    value,
                    AnimWallpaperConfig::class.java
                )
            )
        } catch (e: Exception) {
            null
        }
    }
}
