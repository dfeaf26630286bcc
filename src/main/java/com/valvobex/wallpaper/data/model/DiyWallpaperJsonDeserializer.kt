/*
 * Gson deserializer that picks the concrete DiyWallpaper class from the integer "type" field: 1
 * gives video, 2 parallax, 3 gravity, and any other value the base class.
 */
package com.valvobex.wallpaper.data.model

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

import java.lang.reflect.Type

class DiyWallpaperJsonDeserializer : JsonDeserializer<DiyWallpaper> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DiyWallpaper {
        // If the "type" field is missing, get returns null and the asInt call throws.
        return when (json.asJsonObject.get("type").asInt) {
            1 -> gson.fromJson(json, DiyVideoWallpaper::class.java)
            2 -> gson.fromJson(json, DiyParallaxWallpaper::class.java)
            3 -> gson.fromJson(json, DiyGravityWallpaper::class.java)
            else -> gson.fromJson(json, DiyWallpaper::class.java)
        }
    }
}
