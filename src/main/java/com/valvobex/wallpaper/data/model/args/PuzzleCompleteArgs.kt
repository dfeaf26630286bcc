/*
 * Parcelable result of a finished puzzle: source, coin total, grade, reward, energy, an image URI
 * string and a required extra bundle. In the parcel, one string comes first, then four ints, then
 * the second string and the bundle. createFromParcel reads back that same sequence.
 */
package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class PuzzleCompleteArgs(
    val source: String,
    val totalCoin: Int,
    val grade: Int,
    val rewardCoin: Int,
    val energy: Int,
    val imgUri: String,
    val puzzleExtra: Bundle
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The image URI is written as a plain string, not a Uri object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(source)
            writeInt(totalCoin)
            writeInt(grade)
            writeInt(rewardCoin)
            writeInt(energy)
            writeString(imgUri)
            writeBundle(puzzleExtra)
        }
    }

    companion object CREATOR : Parcelable.Creator<PuzzleCompleteArgs> {
        /**
         * The !! checks turn a missing string or bundle in a malformed parcel into an exception,
         * rather than producing a half-built object.
         */
        override fun createFromParcel(parcel: Parcel): PuzzleCompleteArgs {
            return PuzzleCompleteArgs(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readBundle()!!
            )
        }

        override fun newArray(size: Int): Array<PuzzleCompleteArgs?> {
            return arrayOfNulls(size)
        }
    }
}
