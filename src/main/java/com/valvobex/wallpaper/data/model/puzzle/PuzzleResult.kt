/*
 * Describes a puzzle's grid size with optional props and reward, and checks that the grid lies in
 * an accepted range.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcel
import android.os.Parcelable

class PuzzleResult():Parcelable{
    var rows: Int = 0
    var cols: Int = 0
    var props: PuzzleProps? = null
    var reward: PuzzleReward? = null

    /**
     * For a grid of 5 rows and 4 columns this gives 20 pieces.
     */
    fun getTotalPieces(): Int {
        return rows * cols
    }

    //便于获取数据时，做数据范围的校验
    val isVerifyOk :Boolean
    get() {
        // Both bounds are inclusive: 4 rows by 3 columns passes, while 3 rows or 11 columns fails.
        return rows in 4..20
                && cols in 3..10
    }

    override fun toString(): String {
        return "PuzzleResult(rows=$rows, cols=$cols, props=$props, reward=$reward, isVerifyOk=$isVerifyOk)"
    }

    /**
     * Props and reward may each come back null, because a null written by writeToParcel is read
     * back as null.
     */
    constructor(parcel: Parcel) : this() {
        rows = parcel.readInt()
        cols = parcel.readInt()
        props = parcel.readParcelable(PuzzleProps::class.java.classLoader)
        reward = parcel.readParcelable(PuzzleReward::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rows)
        parcel.writeInt(cols)
        parcel.writeParcelable(props, flags)
        parcel.writeParcelable(reward, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PuzzleResult> {
        override fun createFromParcel(parcel: Parcel): PuzzleResult {
            return PuzzleResult(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleResult?> {
            return arrayOfNulls(size)
        }
    }
}
