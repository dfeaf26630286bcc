/*
 * Holds two float strengths, powerX and powerY, for one parallax layer; DiyParallaxWallpaper
 * writes them into JSON as "x" and "y". Both fields take part in equality, hashing, copying and
 * conversion to a Power from com.kk.parallax3d. In the Parcel format X always precedes Y, on both
 * the write and the read side.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

import com.kk.parallax3d.model.Power

class ParallaxPower() : Parcelable {
    var powerX: Float = 0f
    var powerY: Float = 0f

    constructor(parcel: Parcel) : this() {
        // Reads X before Y, the order writeToParcel uses.
        powerX = parcel.readFloat()
        powerY = parcel.readFloat()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParallaxPower) return false

        if (powerX != other.powerX) return false
        if (powerY != other.powerY) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both floats' hashes with the 31 multiplier, in the same order equals compares
        // them.
        var result = powerX.hashCode()
        result = 31 * result + powerY.hashCode()
        return result
    }

    fun duplicate(): ParallaxPower {
        val duplicate = ParallaxPower()
        // Plain float copies, so the new object is fully independent of this one.
        duplicate.powerX = powerX
        duplicate.powerY = powerY
        return duplicate
    }

    fun toPower(): Power {
        // Passes X then Y.
        return Power(powerX, powerY)
    }

    override fun toString(): String {
        return "ParallaxPower(powerX=$powerX, powerY=$powerY)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order must stay X then Y to match the Parcel constructor.
        parcel.writeFloat(powerX)
        parcel.writeFloat(powerY)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParallaxPower> {
        override fun createFromParcel(parcel: Parcel): ParallaxPower {
            return ParallaxPower(parcel)
        }

        override fun newArray(size: Int): Array<ParallaxPower?> {
            return arrayOfNulls(size)
        }
    }
}
