/*
 * Parcelable holder for a coin checkout: balance, amount, the wallpaper being paid for and an
 * extra bundle. Here both the wallpaper and the bundle are non-null and are asserted non-null when
 * read back.
 */
package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper

data class CoinsCheckoutArgs(
    val balance: Int,
    val amount: Int,
    val wallpaper: Wallpaper,
    val extraBundle: Bundle
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(balance)
            writeInt(amount)
            // The wallpaper is nested through its own Parcelable implementation, written after the
            // two ints.
            writeParcelable(wallpaper, flags)
            writeBundle(extraBundle)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinsCheckoutArgs> {
        override fun createFromParcel(parcel: Parcel): CoinsCheckoutArgs {
            // This class's loader is passed so the nested Wallpaper's creator can be resolved, and
            // readBundle uses the default loader.
            return CoinsCheckoutArgs(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<Wallpaper>(CoinsCheckoutArgs::class.java.classLoader)!!,
                parcel.readBundle()!!
            )
        }

        override fun newArray(size: Int): Array<CoinsCheckoutArgs?> {
            return arrayOfNulls(size)
        }
    }
}
