/*
 * Parcelable record of a liked-wallpaper report, holding a source, a reason and a total.
 * writeToParcel writes the fields in that order, and CREATOR reads them back in the same order, so
 * the two must change together.
 */
package com.valvobex.wallpaper.ui.my.like

import android.os.Parcel
import android.os.Parcelable

data class WallpaperLikedReport(
    val source: String,
    val reason: String,
    val total: Int,
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source)
        parcel.writeString(reason)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperLikedReport> {
        override fun createFromParcel(parcel: Parcel): WallpaperLikedReport {
            return WallpaperLikedReport(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<WallpaperLikedReport?> {
            return arrayOfNulls(size)
        }
    }

}
