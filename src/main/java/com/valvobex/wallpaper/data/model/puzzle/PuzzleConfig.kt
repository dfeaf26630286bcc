/*
 * Holds an ad update time and an optional PuzzleStore, and carries both across a Parcel, the long
 * first and then the store.
 */
package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcel
import android.os.Parcelable

/**
 * A config with no store, so isEmpty() is true; used when neither source has a puzzle config.
 */
fun emptyPuzzleConfig(): PuzzleConfig = PuzzleConfig()

class PuzzleConfig() : Parcelable {
    var updateAdTime: Long = 0
    var store: PuzzleStore? = null

    constructor(parcel: Parcel) : this() {
        updateAdTime = parcel.readLong()
        store = parcel.readParcelable(PuzzleStore::class.java.classLoader)
    }

    // True when there is no store or when the store lacks either of its lists; a store with two
    // hint items and a null life list makes the config empty.
    fun isEmpty(): Boolean {
        return store == null ||  store?.isEmpty() == true
    }

    override fun toString(): String {
        return "PuzzleConfig(updateAdTime=$updateAdTime, store=$store)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(updateAdTime)
        // A null store is written as a null marker, which the parcel constructor reads back as
        // null.
        parcel.writeParcelable(store, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PuzzleConfig> {
        override fun createFromParcel(parcel: Parcel): PuzzleConfig {
            return PuzzleConfig(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleConfig?> {
            return arrayOfNulls(size)
        }
    }
}
