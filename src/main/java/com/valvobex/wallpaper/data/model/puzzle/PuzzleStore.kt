package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcel
import android.os.Parcelable

/**
 * A store with no hint and no life items, so isEmpty() is true; used when no config has a store.
 */
fun emptyPuzzleStore(): PuzzleStore = PuzzleStore()

/**
 * Holds two optional lists of StoreItem, hint items and life items, and carries both through a
 * Parcel in that order.
 */
class PuzzleStore() : Parcelable {
    var hint: List<StoreItem>? = null
    var life: List<StoreItem>? = null

    // Sets loading to false on every item of both lists; a null list is skipped.
    fun clearAllLoading() {
        hint?.forEach { it.loading = false }
        life?.forEach { it.loading = false }
    }

    fun findStoreTypeItem(category: Int, type: Int): StoreItem? {
        // category 1 selects the hint items, 2 the life items
        val list = when (category) {
            1 -> hint
            2 -> life
            else -> null
        }
        // Returns the first item whose type matches; an unknown category, a null list or no match
        // gives null.
        return list?.find { it.type == type }
    }

    constructor(parcel: Parcel) : this() {
        // A list written as null by writeTypedList comes back null here rather than empty.
        hint = parcel.createTypedArrayList(StoreItem.CREATOR)
        life = parcel.createTypedArrayList(StoreItem.CREATOR)
    }

    // A store missing either list counts as empty, even if the other list has items.
    fun isEmpty(): Boolean {
        return hint.isNullOrEmpty() || life.isNullOrEmpty()
    }

    override fun toString(): String {
        return "PuzzleStore(hint=$hint, life=$life)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(hint)
        parcel.writeTypedList(life)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PuzzleStore> {
        override fun createFromParcel(parcel: Parcel): PuzzleStore {
            return PuzzleStore(parcel)
        }

        override fun newArray(size: Int): Array<PuzzleStore?> {
            return arrayOfNulls(size)
        }
    }
}
