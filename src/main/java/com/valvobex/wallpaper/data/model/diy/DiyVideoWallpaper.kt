/*
 * Holds a user-made video wallpaper: a video URL, a content URI string and a folder path on top of
 * the base type, creation time and image URL. It counts as empty only when the video URL is
 * missing. Equality, hashing, copying and the Parcel format each extend the base versions. It does
 * not override clear, so clear only resets imgUrl.
 */
package com.valvobex.wallpaper.data.model.diy

import android.os.Parcel
import android.os.Parcelable

class DiyVideoWallpaper(type: Int = 1) : DiyWallpaper(type),
    Parcelable {

    var videoUrl: String? = ""
    var contentUri: String? = ""
    var folderPath: String? = ""

    init {
        // Creation time is stamped here and later overwritten by the Parcel constructor and by
        // duplicate.
        diyTime = System.currentTimeMillis()
    }

    override fun isEmpty(): Boolean {
        // The preview image is not checked, so a video with an empty imgUrl still counts as
        // non-empty.
        return videoUrl.isNullOrEmpty()
    }

    override fun toString(): String {
        return "DiyVideoWallpaper(videoUrl=$videoUrl, contentUri=$contentUri, folderPath=$folderPath)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiyVideoWallpaper) return false
        if (!super.equals(other)) return false

        if (videoUrl != other.videoUrl) return false
        if (contentUri != other.contentUri) return false
        if (folderPath != other.folderPath) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Null fields contribute 0, matching equals, where two nulls compare equal.
        result = 31 * result + (videoUrl?.hashCode() ?: 0)
        result = 31 * result + (contentUri?.hashCode() ?: 0)
        result = 31 * result + (folderPath?.hashCode() ?: 0)
        return result
    }

    /**
     * Copies imgUrl, diyTime, videoUrl, contentUri and folderPath.
     */
    override fun duplicate(): DiyVideoWallpaper {
        val duplicate = DiyVideoWallpaper(type)
        duplicate.imgUrl = imgUrl
        duplicate.diyTime = diyTime
        duplicate.videoUrl = videoUrl
        duplicate.contentUri = contentUri
        duplicate.folderPath = folderPath
        return duplicate
    }

    // Reads the base fields, then the video fields, in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        // The type was read by the delegating call, so reading resumes at the time.
        diyTime = parcel.readLong()
        imgUrl = parcel.readString()
        // These properties are nullable, so a null written out comes back as null rather than "".
        videoUrl = parcel.readString()
        contentUri = parcel.readString()
        folderPath = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base writes type, time and imgUrl first; the three video strings follow in the order
        // the constructor reads them.
        super.writeToParcel(parcel, flags)
        parcel.writeString(videoUrl)
        parcel.writeString(contentUri)
        parcel.writeString(folderPath)
    }

    companion object CREATOR : Parcelable.Creator<DiyVideoWallpaper> {
        override fun createFromParcel(parcel: Parcel): DiyVideoWallpaper {
            return DiyVideoWallpaper(parcel)
        }

        override fun newArray(size: Int): Array<DiyVideoWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
