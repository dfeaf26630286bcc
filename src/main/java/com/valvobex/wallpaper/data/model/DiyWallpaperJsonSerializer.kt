/*
 * Gson serializer that writes a DiyWallpaper through the subclass that matches its type field, so
 * that properties only the subclass has are included, and then returns the output as a JSON
 * object.
 */
package com.valvobex.wallpaper.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

import java.lang.reflect.Type

class DiyWallpaperJsonSerializer : JsonSerializer<DiyWallpaper> {
    override fun serialize(
        src: DiyWallpaper?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null src or an unknown type falls through to the base class.
        val jsonStr = when (src?.type) {
            1 -> gson.toJson(src, DiyVideoWallpaper::class.java)
            2 -> gson.toJson(src, DiyParallaxWallpaper::class.java)
            3 -> gson.toJson(src, DiyGravityWallpaper::class.java)
            else -> gson.toJson(src, DiyWallpaper::class.java)
        }
        // Serializing to a string and then parsing it back turns the output into a JsonElement
        // tree; asJsonObject throws when the output is not an object, as with a null src.
        return gson.fromJson(jsonStr, JsonElement::class.java).asJsonObject
    }
}
