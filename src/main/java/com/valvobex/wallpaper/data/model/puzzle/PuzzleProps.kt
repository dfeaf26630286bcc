/*
 * Holds three integer counters, hint, live and health, and moves them through a Parcel.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcel
import android.os.Parcelable

class PuzzleProps() : Parcelable {
    var hint: Int = 0
    var live: Int = 0
    var health: Int = 0

    /**
     * Reads the values in the same hint, live, health order that writeToParcel writes them;
     * changing the order on one side alone shifts every value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        hint = parcel.readInt()
        live = parcel.readInt()
        health = parcel.readInt()
    }

    override fun toString(): String {
        return "PuzzleProps(hint=$hint, live=$live, health=$health)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hint)
        parcel.writeInt(live)
        parcel.writeInt(health)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PuzzleProps> {
        override fun createFromParcel(parcel: Parcel): PuzzleProps {
            return PuzzleProps(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleProps?> {
            return arrayOfNulls(size)
        }
    }
}
