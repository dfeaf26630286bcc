/*
 * Extends DiyWallpaper with a thumbnail URL, a background color, a folder path and a list of
 * GravityElement items. The object can be turned into BoxElements, serialized as a `gravityImage`
 * JSON object, deep-copied, compared by value, or sent through a Parcel. Parceling writes the base
 * fields through the superclass first, then the four gravity fields. The parcel constructor reads
 * them back in that same order.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable
import app.ext.orDefault
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.Element

/**
 * The type defaults to 3 when none is given.
 */
class DiyGravityWallpaper(type: Int = 3) : DiyWallpaper(type) {
    var thumbUrl = ""
    var bgColor = ""
    var folderPath = ""
    var elements = emptyList<GravityElement>()

    /**
     * This runs for every constructor, including the parcel one, which then overwrites diyTime
     * with the parceled value.
     */
    init {
        diyTime = System.currentTimeMillis()
    }

    override fun toString(): String {
        return "DiyGravityWallpaper(thumbUrl=$thumbUrl, bgColor='$bgColor', folderPath=$folderPath, elements=$elements)"
    }

    override fun clear() {
        super.clear()
        thumbUrl = ""
        bgColor = ""
        folderPath = ""
    }

    /**
     * Each element is converted in list order, and a null imgUrl is passed on as an empty string.
     */
    fun toBoxElements(): BoxElements {
        val list = mutableListOf<Element>()
        elements.forEach {
            list.add(it.toElement())
        }
        return BoxElements(bgColor, imgUrl.orEmpty(), list)
    }

    /**
     * Builds {"gravityImage":{"bgColor","bgUrl","elements":[{"url","density","shape"},…]}}, where
     * bgUrl is imgUrl passed through orDefault with "background.jpg".
     */
    fun toGravityJsonString(): String {
        val gravity = JsonObject()
        gravity.addProperty("bgColor", bgColor)
        gravity.addProperty("bgUrl", imgUrl.orDefault("background.jpg"))
        val elementArray = JsonArray()
        elements.forEach { ele ->
            val elementObj = JsonObject()
            elementObj.addProperty("url", ele.url.orEmpty())
            elementObj.addProperty("density", ele.density)
            elementObj.addProperty("shape", ele.shape)
            elementArray.add(elementObj)
        }
        gravity.add("elements", elementArray)

        val root = JsonObject()
        root.add("gravityImage", gravity)
        return root.toString()
    }

    /**
     * Each element is duplicated into a new list, so the copy's list is separate from the
     * original's.
     */
    override fun duplicate(): DiyGravityWallpaper {
        val copy = DiyGravityWallpaper(type)
        copy.diyTime = diyTime
        copy.bgColor = bgColor
        copy.imgUrl = imgUrl
        copy.thumbUrl = thumbUrl
        copy.folderPath = folderPath
        val list = ArrayList<GravityElement>(elements.size)
        elements.forEach {
            list.add(it.duplicate())
        }
        copy.elements = list
        return copy
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyGravityWallpaper) return false

        // Base-class equality must hold before the gravity fields are compared.
        if (!super.equals(other)) return false

        if (thumbUrl != other.thumbUrl) return false
        if (bgColor != other.bgColor) return false
        if (folderPath != other.folderPath) return false
        // This is list equality, so the same elements in a different order make the objects
        // unequal.
        if (elements != other.elements) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals with the usual multiplier of 31, so equal objects produce
        // equal hashes.
        var result = super.hashCode()
        result = 31 * result + thumbUrl.hashCode()
        result = 31 * result + bgColor.hashCode()
        result = 31 * result + folderPath.hashCode()
        result = 31 * result + elements.hashCode()
        return result
    }

    override fun isEmpty(): Boolean {
        // An image with zero elements still counts as empty, and so do elements with no image.
        return imgUrl.isNullOrEmpty() || elements.isEmpty()
    }

    // Reads the base fields, then the gravity fields, in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        diyTime = parcel.readLong()
        imgUrl = parcel.readString()
        // orEmpty turns a parceled null into "", which keeps these non-null fields non-null.
        thumbUrl = parcel.readString().orEmpty()
        bgColor = parcel.readString().orEmpty()
        folderPath = parcel.readString().orEmpty()
        // A null list from the parcel becomes an empty list.
        elements = parcel.createTypedArrayList(GravityElement.CREATOR).orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base fields must be written first, because the parcel constructor reads them first.
        super.writeToParcel(parcel, flags)
        parcel.writeString(thumbUrl)
        parcel.writeString(bgColor)
        parcel.writeString(folderPath)
        parcel.writeTypedList(elements)
    }

    companion object CREATOR : Parcelable.Creator<DiyGravityWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyGravityWallpaper {
            return DiyGravityWallpaper(parcel)
        }

        override fun newArray(size: Int): Array<DiyGravityWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
