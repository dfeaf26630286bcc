/*
 * Parcelable pair made of a background color string and a wallpaper zip string, written and read
 * in that field order.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

data class AnimImage(
    val backgroundColor: String,
    val wallpaperZip: String
) : Parcelable {
    /**
     * Reads both strings in the order writeToParcel wrote them; a null string fails the non-null
     * assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeString(wallpaperZip)
    }

    companion object CREATOR: Parcelable.Creator<AnimImage> {
        override fun createFromParcel(parcel: Parcel): AnimImage {
            return AnimImage(parcel)
        }

        override fun newArray(size: Int): Array<AnimImage?> {
            return arrayOfNulls(size)
        }
    }
}
