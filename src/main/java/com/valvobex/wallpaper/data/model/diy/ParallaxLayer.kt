/*
 * One layer of a parallax wallpaper: an image URL, an index and a ParallaxPower. It is parcelled
 * as index, url, then the nested power. duplicate also copies the power, so copies share no
 * mutable state. toLayer maps the layer to a Layer from com.kk.parallax3d, converting the power
 * through toPower. Equality and hashing cover all three fields, and DiyParallaxWallpaper relies on
 * them when comparing layer lists.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

import com.kk.parallax3d.model.Layer

class ParallaxLayer() : Parcelable {
    var url: String = ""
    /**
     * Starts from emptyParallaxPower(); the same default is used when a parcel carries no power.
     */
    var power: ParallaxPower = emptyParallaxPower()
    var index: Int = 0

    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        url = parcel.readString() ?: ""
        // Uses ParallaxPower's class loader so the nested object's CREATOR can be resolved; a null
        // result falls back to emptyParallaxPower().
        power = parcel.readParcelable(ParallaxPower::class.java.classLoader) ?: emptyParallaxPower()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParallaxLayer) return false

        if (index != other.index) return false
        if (url != other.url) return false
        if (power != other.power) return false

        return true
    }

    override fun hashCode(): Int {
        // Seeds from index, then folds in url and power with the 31 multiplier, matching the
        // fields equals checks.
        var result = index
        result = 31 * result + url.hashCode()
        result = 31 * result + power.hashCode()
        return result
    }

    fun duplicate(): ParallaxLayer {
        val duplicate = ParallaxLayer()
        duplicate.index = index
        duplicate.url = url
        // The power is copied too, since ParallaxPower is mutable and sharing it would let changes
        // on the copy leak back.
        duplicate.power = power.duplicate()
        return duplicate
    }

    fun toLayer(): Layer {
        return Layer(index, url, power.toPower(), null)
    }

    override fun toString(): String {
        return "ParallaxLayer(index=$index, url=$url, power=$power)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(url)
        // writeParcelable records the class name before the fields, which readParcelable in the
        // constructor needs to rebuild it.
        parcel.writeParcelable(power, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParallaxLayer> {
        override fun createFromParcel(parcel: Parcel): ParallaxLayer {
            return ParallaxLayer(parcel)
        }

        override fun newArray(size: Int): Array<ParallaxLayer?> {
            return arrayOfNulls(size)
        }
    }
}
