/*
 * Lock settings for an item, made Parcelable by hand: each nullable count is written as a 0/1
 * presence flag followed by its value.
 */
package com.valvobex.wallpaper.data.apimodel

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.puzzle.PuzzleResult

data class ApiLock(
    val type: Int,
    val adCount: Int?,
    val coinCount: Int?,
    val rewardCoin: Int?,
    val puzzle: PuzzleResult?
) : Parcelable {
    /**
     * The write order must match createFromParcel exactly, or every later read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(type)
        if (adCount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(adCount)
        }
        if (coinCount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(coinCount)
        }
        if (rewardCoin == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(rewardCoin)
        }
        out.writeParcelable(puzzle, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ApiLock> {
        /**
         * Each count reads its flag first: 0 yields null, otherwise the next int is the value.
         */
        override fun createFromParcel(parcel: Parcel) = ApiLock(
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readParcelable(ApiLock::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<ApiLock>(size)
    }
}
