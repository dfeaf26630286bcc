/*
 * Describes how a wallpaper is locked: a type code from the companion constants, plus adCount,
 * coinCount, rewardCoin and an optional puzzle. It is passed between Android components as a
 * Parcelable, and writeToParcel and CREATOR mirror each other field by field.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.puzzle.PuzzleResult

data class Lock(
    var type: Int = LOCK_NONE,
    val adCount: Int = 0,
    val coinCount: Int = 0,
    val rewardCoin: Int = 0,
    val puzzle: PuzzleResult?
) : Parcelable {

    /**
     * This write order is the parcel format: createFromParcel reads the same four ints and then
     * the puzzle.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(adCount)
        parcel.writeInt(coinCount)
        parcel.writeInt(rewardCoin)
        parcel.writeParcelable(puzzle, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val LOCK_MYSTERY = 4
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1
        const val LOCK_COIN = 2
        const val LOCK_PUZZLE = 5

        @JvmField
        val CREATOR: Parcelable.Creator<Lock> = object : Parcelable.Creator<Lock> {
            override fun createFromParcel(parcel: Parcel): Lock {
                // The reads map by position to type, adCount, coinCount and rewardCoin; the puzzle
                // may come back null.
                return Lock(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(Lock::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Lock?> {
                return arrayOfNulls(size)
            }
        }
    }
}
