/*
 * Bundles a source string with an optional wallpaper so they can pass between Android components
 * as a Parcelable; writeToParcel and CREATOR must keep the same order, source first, wallpaper
 * second.
 */
package com.valvobex.wallpaper.data.model.args

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper

data class WallpaperArgs(val source: String, val wallpaper: Wallpaper?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeParcelable(wallpaper, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperArgs> {
        override fun createFromParcel(parcel: Parcel): WallpaperArgs {
            // readString is nullable, so !! throws if no string was written; the class loader lets
            // the wallpaper be rebuilt.
            return WallpaperArgs(
                parcel.readString()!!,
                parcel.readParcelable(WallpaperArgs::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<WallpaperArgs?> {
            return arrayOfNulls(size)
        }
    }

}
