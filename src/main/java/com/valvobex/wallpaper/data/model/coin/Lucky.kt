/*
 * Holds one entry with a type, title, optional value and probability, plus a mutable state. All
 * five fields are parceled in a fixed order.
 */
package com.valvobex.wallpaper.data.model.coin

import android.os.Parcel
import android.os.Parcelable

class Lucky(
    val type: Int,
    val title: String?,
    val value: Int? = null,
    val probability: Double? = 0.0
) : Parcelable {

    var state = 0
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double
    ) {
        // state is outside the primary constructor, so it is set after delegation, matching its
        // last place in writeToParcel.
        state = parcel.readInt()
    }

    override fun toString(): String {
        return "Lucky(type=$type, title=$title, value=$value, probability=$probability, state=$state)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(title)
        // writeValue stores a type tag, so a null value or probability survives the round trip and
        // comes back as null through the as? casts.
        parcel.writeValue(value)
        parcel.writeValue(probability)
        parcel.writeInt(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Lucky> {
        override fun createFromParcel(parcel: Parcel): Lucky {
            return Lucky(parcel)
        }

        override fun newArray(size: Int): Array<Lucky?> {
            return arrayOfNulls(size)
        }
    }
}
