/*
 * Describes one element for a gravity wallpaper: an image URL, a density and a shape number. It is
 * turned into an Element from com.valvobex.jbox2d by toElement. It is copied field by field and
 * compared on all three fields. It is sent through a Parcel as url, density and shape, and the
 * Parcel constructor reads that same order back.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

import com.valvobex.jbox2d.Element

class GravityElement() : Parcelable {
    var url: String = ""
    var density: Float = 0f
    var shape: Int = 0

    constructor(parcel: Parcel) : this() {
        // A null string in the parcel becomes "" because url is non-null.
        url = parcel.readString() ?: ""
        density = parcel.readFloat()
        shape = parcel.readInt()
    }

    fun duplicate(): GravityElement {
        // All fields are values or immutable strings, so copying them gives an independent
        // element.
        val duplicate = GravityElement()
        duplicate.url = url
        duplicate.density = density
        duplicate.shape = shape
        return duplicate
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GravityElement) return false

        if (url != other.url) return false
        if (density != other.density) return false
        if (shape != other.shape) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same three fields equals compares, adding shape as a plain Int.
        var result = url.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + shape
        return result
    }

    override fun toString(): String {
        return "GravityElement(url=$url, density=$density, shape=$shape)"
    }

    fun toElement(): Element {
        // Arguments are passed in the order url, density, shape.
        return Element(url, density, shape)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must stay url, density, shape to match the Parcel constructor.
        parcel.writeString(url)
        parcel.writeFloat(density)
        parcel.writeInt(shape)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GravityElement> {
        override fun createFromParcel(parcel: Parcel): GravityElement {
            return GravityElement(parcel)
        }

        override fun newArray(size: Int): Array<GravityElement?> {
            return arrayOfNulls(size)
        }
    }
}
