/*
 * Describes one puzzle piece with its grid position, mode, gravity, size, margins, bitmap and tag,
 * all as mutable fields. Only width, height, bitmap and tag travel through a Parcel, written and
 * read in that order, so after a round trip every other field is zero.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

class PuzzlePiece() : Parcelable {
    var horizontalGravity: Int = 0
    var verticalGravity: Int = 0
    var mode: Int = 0
    var row: Int = 0
    var col: Int = 0
    var width: Int = 0
    var height: Int = 0
    var marginStart: Int = 0
    var marginEnd: Int = 0
    var bitmap: Bitmap? = null
    var tag: String = "default_tag"

    constructor(parcel: Parcel) : this() {
        width = parcel.readInt()
        height = parcel.readInt()
        bitmap = parcel.readParcelable(Bitmap::class.java.classLoader)
        // A missing string becomes an empty tag here, not the "default_tag" value that a freshly
        // built piece starts with.
        tag = parcel.readString() ?: ""
    }

    override fun toString(): String {
        return "PuzzlePiece(horizontalGravity=$horizontalGravity, verticalGravity=$verticalGravity, mode=$mode, row=$row, col=$col, width=$width, height=$height, bitmap=$bitmap, tag='$tag')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeParcelable(bitmap, flags)
        parcel.writeString(tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PuzzlePiece> {
        override fun createFromParcel(parcel: Parcel): PuzzlePiece {
            return PuzzlePiece(parcel)
        }

        override fun newArray(size: Int): Array<PuzzlePiece?> {
            return arrayOfNulls(size)
        }
    }
}
