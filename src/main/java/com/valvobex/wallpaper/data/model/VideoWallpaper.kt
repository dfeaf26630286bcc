/*
 * Extends Wallpaper with a video URL and gives the subclass its own Parcel format and equality.
 * The parcel layout is the base Wallpaper layout with videoUrl inserted right after imageUrl.
 * createFromParcel and writeToParcel must therefore keep that position in step. equals and
 * hashCode build on the Wallpaper versions and add videoUrl on top.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

class VideoWallpaper(
    type: Int, sectionItem: SectionItem, key: String, title: String, thumbUrl: String,
    microThumb: String?, imageUrl: String, val videoUrl: String, author: Author? = null, lock: Lock,
    state: State = State()
) : Wallpaper(type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state),
    Parcelable {

    /**
     * Restores a VideoWallpaper rather than a plain Wallpaper, as long as the parcel was written
     * by this class's writeToParcel. Every field except microThumb and author is asserted non-null
     * with !!, so a null in any other slot throws NullPointerException while reading.
     */
    companion object CREATOR : Parcelable.Creator<VideoWallpaper> {
        override fun createFromParcel(parcel: Parcel): VideoWallpaper {
            return VideoWallpaper(
                parcel.readInt(),
                parcel.readParcelable(SectionItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(Author::class.java.classLoader),
                parcel.readParcelable(Lock::class.java.classLoader)!!,
                parcel.readParcelable(State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<VideoWallpaper?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Same sequence as Wallpaper.writeToParcel, except that videoUrl sits between imageUrl and
     * author. flags are passed on unchanged to the nested parcelables.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeString(videoUrl)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun toString(): String {
        return "VideoWallpaper(videoUrl='$videoUrl') ${super.toString()}"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Wallpaper.equals already rejects a different runtime class, so a VideoWallpaper never equals
     * a plain Wallpaper, even one with identical base fields. Once the base fields match, videoUrl
     * decides the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as VideoWallpaper

        if (videoUrl != other.videoUrl) return false

        return true
    }

    /**
     * Folds videoUrl into the base hash with the same multiply-by-31 step. This keeps objects that
     * equals treats as the same on the same hash.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + videoUrl.hashCode()
        return result
    }

}
