/*
 * Holds a user-made parallax wallpaper: a background colour string, a folder path and an ordered
 * list of ParallaxLayer objects, on top of the base type, creation time and preview image URL.
 * Instances travel between components as a Parcel, are deep-copied by duplicate, and are turned
 * into either a ParallaxImage from com.kk.parallax3d or a JSON string with a "parallaxImage" root.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them, starting
 * with the base type, time and imgUrl.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.kk.parallax3d.model.ParallaxImage

class DiyParallaxWallpaper(type: Int = 2) :
    DiyWallpaper(type) {

    var folderPath: String = ""
    var bgColor: String = ""
    var layers: List<ParallaxLayer> = emptyList()

    init {
        // Stamps the creation time; the Parcel constructor and duplicate overwrite it afterwards,
        // so restored or copied instances keep the original time.
        diyTime = System.currentTimeMillis()
    }

    override fun clear() {
        // Only imgUrl, bgColor and folderPath are reset; layers and diyTime stay, yet isEmpty
        // reports true afterwards because imgUrl is empty.
        super.clear()
        bgColor = ""
        folderPath = ""
    }

    override fun isEmpty(): Boolean {
        // Needs both a preview image and at least one layer, e.g. imgUrl "a" with zero layers
        // still counts as empty.
        return imgUrl.isNullOrEmpty() || layers.isEmpty()
    }

    override fun toString(): String {
        return "DiyParallaxWallpaper(folderPath='$folderPath', bgColor='$bgColor', layers=$layers)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyParallaxWallpaper) return false
        // The base check covers type, diyTime and imgUrl before the parallax fields are compared.
        if (!super.equals(other)) return false

        if (folderPath != other.folderPath) return false
        if (bgColor != other.bgColor) return false
        // List equality compares layers pairwise in order through ParallaxLayer.equals, so the
        // same layers in another order are unequal.
        if (layers != other.layers) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes in the same fields that equals compares, so equal instances hash equally.
        var result = super.hashCode()
        result = 31 * result + folderPath.hashCode()
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + layers.hashCode()
        return result
    }

    override fun duplicate(): DiyParallaxWallpaper {
        val duplicate = DiyParallaxWallpaper(type)
        duplicate.diyTime = diyTime
        duplicate.imgUrl = imgUrl
        duplicate.bgColor = bgColor
        duplicate.folderPath = folderPath
        // Each layer is copied through ParallaxLayer.duplicate, so editing a layer or its power on
        // the copy leaves this instance untouched.
        duplicate.layers = layers.map { it.duplicate() }
        return duplicate
    }

    // Reads the base fields, then the parallax fields, in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        // The type was already consumed by the readInt in the delegating call, so the next value
        // is the time.
        diyTime = parcel.readLong()
        imgUrl = parcel.readString()
        // Null strings from the parcel become "" because these properties are non-null.
        folderPath = parcel.readString().orEmpty()
        bgColor = parcel.readString().orEmpty()
        // A null list from the parcel becomes an empty list, which makes isEmpty true.
        layers = parcel.createTypedArrayList(ParallaxLayer.CREATOR).orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base fields go first so the read order above matches.
        super.writeToParcel(parcel, flags)
        parcel.writeString(folderPath)
        parcel.writeString(bgColor)
        parcel.writeTypedList(layers)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcel looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<DiyParallaxWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyParallaxWallpaper {
            return DiyParallaxWallpaper(parcel)
        }

        override fun newArray(size: Int): Array<DiyParallaxWallpaper?> {
            return arrayOfNulls(size)
        }
    }

    fun toParallaxImage(): ParallaxImage {
        return ParallaxImage(bgColor, layers.map {
            it.toLayer()
        })
    }

    /**
     * Example: bgColor "#000" and one layer with url "a", index 0 and power (1, 2) give
     * {"parallaxImage":{"backgroundColor":"#000","layers":[{"url":"a","index":0,"power":{"x":1.0,"y":2.0}}]}}.
     */
    fun toParallaxJsonString(): String {
        val json = JsonObject()
        json.addProperty("backgroundColor", bgColor)
        val layerArr = JsonArray()
        layers.forEach { layer ->
            JsonObject().also {
                it.addProperty("url", layer.url.orEmpty())
                it.addProperty("index", layer.index)
                JsonObject().also { power ->
                    power.addProperty("x", layer.power.powerX)
                    power.addProperty("y", layer.power.powerY)
                    it.add("power", power)
                }
                layerArr.add(it)
            }
        }
        json.add("layers", layerArr)

        val root = JsonObject()
        root.add("parallaxImage", json)
        return root.toString()
    }
}
