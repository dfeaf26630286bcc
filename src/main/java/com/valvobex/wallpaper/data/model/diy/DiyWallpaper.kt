/*
 * Base record for user-made wallpapers shown in the feed: a type number, a creation time and a
 * preview image URL. Subclasses extend equals, hashCode, duplicate and the Parcel format by
 * calling the base versions, so every parcel begins with type, time and imgUrl.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

import com.valvobex.wallpaper.data.model.FeedItem

open class DiyWallpaper(val type: Int = 0) : FeedItem, Parcelable {

    /**
     * Left at 0 here; the subclasses stamp the current time in their init blocks.
     */
    var diyTime: Long = 0L
    var imgUrl: String? = ""

    open fun isEmpty(): Boolean {
        // An instance is empty when it has no image URL, null or "" alike.
        return imgUrl.isNullOrEmpty()
    }

    open fun clear() {
        imgUrl = ""
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyWallpaper) return false

        if (type != other.type) return false
        if (diyTime != other.diyTime) return false
        if (imgUrl != other.imgUrl) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash seeds from type, then folds in time and URL with the usual 31 multiplier.
        var result = type
        result = 31 * result + diyTime.hashCode()
        result = 31 * result + (imgUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DiyWallpaper(type=$type, diyTime=$diyTime, imgUrl=$imgUrl)"
    }

    open fun duplicate(): DiyWallpaper {
        val duplicate = DiyWallpaper(type)
        duplicate.imgUrl = imgUrl
        duplicate.diyTime = diyTime
        return duplicate
    }

    // Reads the fields in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        // The type was consumed by the readInt inside the delegating call.
        diyTime = parcel.readLong()
        imgUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Type must come first because the Parcel constructor reads it before anything else to
        // call the primary constructor.
        parcel.writeInt(type)
        parcel.writeLong(diyTime)
        parcel.writeString(imgUrl)
    }

    override fun describeContents(): Int {
        // Returns 0, since no file descriptors are written.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiyWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyWallpaper {
            return DiyWallpaper(parcel)
        }

        override fun newArray(size: Int): Array<DiyWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
