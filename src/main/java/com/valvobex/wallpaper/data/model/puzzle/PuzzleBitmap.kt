/*
 * Carries one cut image together with its source rectangle, offsets, grid row and column, mode and
 * two gravity values, and lets it cross a Parcel. writeToParcel and the CREATOR match fields only
 * by position, so both must keep the same order and types.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable

data class PuzzleBitmap(
    val offsetX: Int = 0,
    val offsetY: Int = 0,
    val rect: Rect,
    val bitmap: Bitmap,
    val mode: Int,
    val row: Int,
    val col: Int,
    val horizontalGravity: Int,
    var verticalGravity: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * every later value is read from the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(offsetX)
        parcel.writeInt(offsetY)
        parcel.writeParcelable(rect, flags)
        parcel.writeParcelable(bitmap, flags)
        parcel.writeInt(mode)
        parcel.writeInt(row)
        parcel.writeInt(col)
        parcel.writeInt(horizontalGravity)
        parcel.writeInt(verticalGravity)
    }

    companion object CREATOR : Parcelable.Creator<PuzzleBitmap> {
        override fun createFromParcel(parcel: Parcel): PuzzleBitmap {
            return PuzzleBitmap(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable<Rect>(PuzzleBitmap::class.java.classLoader)!!,
                parcel.readParcelable<Bitmap>(PuzzleBitmap::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PuzzleBitmap?> {
            return arrayOfNulls(size)
        }
    }
}
