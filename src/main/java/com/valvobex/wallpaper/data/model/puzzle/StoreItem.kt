/*
 * Mutable store entry that Android can pass between components through a Parcel. The parcel
 * constructor reads the four fields in the same order that writeToParcel writes them. The CREATOR
 * companion lets the framework rebuild instances and arrays.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcel
import android.os.Parcelable

class StoreItem() : Parcelable {
    var type = 1
    var amount = 0
    var price = 0
    var loading = false
    /**
     * Reads must keep the exact order of writeToParcel, or the ints would land in the wrong
     * fields.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        amount = parcel.readInt()
        price = parcel.readInt()
        // The flag travels as one byte: 1 for true, 0 for false. Any nonzero byte reads back as
        // true.
        loading = parcel.readByte() != 0.toByte()
    }

    override fun toString(): String {
        return "StoreItem(type=$type, amount=$amount, price=$price, loading=$loading)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(amount)
        parcel.writeInt(price)
        parcel.writeByte(if (loading) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoreItem> {
        override fun createFromParcel(parcel: Parcel): StoreItem {
            return StoreItem(parcel)
        }

        override fun newArray(size: Int): Array<StoreItem?> {
            return arrayOfNulls(size)
        }
    }
}
