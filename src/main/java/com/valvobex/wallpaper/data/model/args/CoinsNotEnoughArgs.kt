/*
 * Parcelable arguments for the not-enough-coins case: source, balance, required amount, an
 * optional extra bundle and the wallpaper. Its parcel order puts the bundle before the wallpaper,
 * unlike CoinsCheckoutArgs, so parcels from the two classes cannot be read as each other.
 */
package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper

data class CoinsNotEnoughArgs(
    val source: String,
    val balance: Int,
    val amount: Int,
    val extraBundle: Bundle?,
    val wallpaper: Wallpaper
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(source)
            writeInt(balance)
            writeInt(amount)
            writeBundle(extraBundle)
            // The wallpaper comes last, and createFromParcel reads it last too.
            writeParcelable(wallpaper, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinsNotEnoughArgs> {
        /**
         * The read order mirrors writeToParcel. Reading the wallpaper before the bundle would
         * misalign every later read.
         */
        override fun createFromParcel(parcel: Parcel): CoinsNotEnoughArgs {
            return CoinsNotEnoughArgs(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readBundle(),
                parcel.readParcelable<Wallpaper>(CoinsNotEnoughArgs::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<CoinsNotEnoughArgs?> {
            return arrayOfNulls(size)
        }
    }
}
