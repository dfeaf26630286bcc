/*
 * Wraps a single vitality reward count and moves it through a Parcel as one int. The parcel
 * constructor reads that int back as its only value.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcel
import android.os.Parcelable

class PuzzleReward():Parcelable {
    var vitalityReward: Int = 0

    override fun toString(): String {
        return "PuzzleReward(vitalityReward=$vitalityReward)"
    }

    constructor(parcel: Parcel) : this() {
        vitalityReward = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(vitalityReward)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PuzzleReward> {
        override fun createFromParcel(parcel: Parcel): PuzzleReward {
            return PuzzleReward(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleReward?> {
            return arrayOfNulls(size)
        }
    }
}
