/*
 * A Parcelable holder for a version code, an update timestamp and a nullable list of DiyWallpaper
 * resources. The parcel constructor reads an int, a long and then the typed list, matching
 * writeToParcel, so both sides must change together.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

class DiyConfig(): Parcelable {

    var versionCode: Int = 1
    var updateTime: Long = 0L
    var resources: List<DiyWallpaper>? = null

    constructor(parcel: Parcel) : this() {
        versionCode = parcel.readInt()
        updateTime = parcel.readLong()
        // A null list written by writeTypedList comes back as null, so `resources` keeps its
        // nullability across a parcel round trip.
        resources = parcel.createTypedArrayList(DiyWallpaper.CREATOR)
    }

    override fun toString(): String {
        return "DiyConfig(versionCode=$versionCode, updateTime=$updateTime, resources=$resources)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(versionCode)
        parcel.writeLong(updateTime)
        parcel.writeTypedList(resources)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyConfig> {
        override fun createFromParcel(parcel: Parcel): DiyConfig {
            return DiyConfig(parcel)
        }

        override fun newArray(size: Int): Array<DiyConfig?> {
            return arrayOfNulls(size)
        }
    }
}
