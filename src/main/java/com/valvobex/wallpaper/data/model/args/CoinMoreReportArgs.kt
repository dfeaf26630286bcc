/*
 * Carries coin report arguments between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must stay in lockstep, because fields are read back in exactly the
 * order they were written. Adding or reordering a field therefore needs matching edits in both.
 */
package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class CoinMoreReportArgs(
    val source: String,
    val type: Int,
    val earned: Int,
    val count: Int,
    val total: Int,
    val extraBundle: Bundle?
): Parcelable {

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(source)
            writeInt(type)
            writeInt(earned)
            writeInt(count)
            writeInt(total)
            // A null bundle is allowed here, and readBundle hands back null for it on the other
            // side.
            writeBundle(extraBundle)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinMoreReportArgs> {
        /**
         * Reads in write order: the source string, four ints, then the optional bundle. A null
         * source string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): CoinMoreReportArgs {
            return CoinMoreReportArgs(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readBundle()
            )
        }

        override fun newArray(size: Int): Array<CoinMoreReportArgs?> {
            return arrayOfNulls(size)
        }
    }
}
