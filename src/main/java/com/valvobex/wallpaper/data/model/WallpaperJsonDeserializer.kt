/*
 * Builds a Wallpaper from JSON by picking a subclass from the integer "type" field, and only when
 * that type's matching key is also present. Otherwise it falls back to the base Wallpaper class.
 * All parsing goes through the lazily built plain gson instance instead of the supplied context.
 */
package com.valvobex.wallpaper.data.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Built with no adapters registered, so parsing Wallpaper::class.java with it does not re-enter
 * this deserializer.
 */
internal val gson by lazy { GsonBuilder().create() }

class WallpaperJsonDeserializer: JsonDeserializer<Wallpaper> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Wallpaper {
        val jsonObject = json.asJsonObject
        // A missing "type" key makes get return null, so this line throws.
        val type = jsonObject.get("type").asInt
        // Both conditions must hold: for example, type 1 without "videoUrl" skips every branch and
        // is parsed as a plain Wallpaper.
        if (type == 1 && jsonObject.has("videoUrl")) {
            return gson.fromJson(json, VideoWallpaper::class.java)
        }
        if (type == 2 && jsonObject.has("parallaxImage")) {
            return gson.fromJson(json, ParallaxWallpaper::class.java)
        }
        if (type == 3 && jsonObject.has("gravityImage")) {
            return gson.fromJson(json, GravityWallpaper::class.java)
        }

        return gson.fromJson(json, Wallpaper::class.java)
    }
}
