/*
 * Bundles a source string, two ints and an optional Bundle as a Parcelable for passing between
 * Android components.
 */
package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

data class WatchVideoArgs(
    val source: String,
    val balance: Int,
    val count: Int,
    val extraBundle: Bundle?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeInt(balance)
        parcel.writeInt(count)
        parcel.writeBundle(extraBundle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatchVideoArgs> {
        override fun createFromParcel(parcel: Parcel): WatchVideoArgs {
            // Reads in the exact write order of source, balance, count and extraBundle; swapping
            // the two ints would silently mix up balance and count, since both are read the same
            // way.
            return WatchVideoArgs(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readBundle()
            )
        }

        override fun newArray(size: Int): Array<WatchVideoArgs?> {
            return arrayOfNulls(size)
        }
    }
}
