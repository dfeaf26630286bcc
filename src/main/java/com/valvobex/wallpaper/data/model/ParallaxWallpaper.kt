/*
 * Extends the base wallpaper with a parallax image and makes the whole object parcelable. The base
 * fields pass straight up to Wallpaper. Equality, hashing, text and parceling each add
 * parallaxImage on top of the base behavior.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.kk.parallax3d.model.ParallaxImage

class ParallaxWallpaper(
    type: Int,
    sectionItem: SectionItem,
    key: String,
    title: String,
    thumbUrl: String,
    microThumb: String?,
    imageUrl: String,
    val parallaxImage: ParallaxImage,
    author: Author? = null,
    lock: Lock,
    state: Wallpaper.State = Wallpaper.State()
) : Wallpaper(
    type,
    sectionItem,
    key,
    title,
    thumbUrl,
    microThumb,
    imageUrl,
    author,
    lock,
    state
), Parcelable {
    /**
     * Equal only to an object of exactly this runtime class that the base equals also accepts and
     * whose parallaxImage is equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ParallaxWallpaper

        if (parallaxImage != other.parallaxImage) return false

        return true
    }

    /**
     * Folds parallaxImage into the base hash as 31 * base + image hash, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + parallaxImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "ParallaxWallpaper(parallaxImage='$parallaxImage') ${super.toString()}"
    }

    /**
     * This write order is the format: createFromParcel reads the same eleven values in the same
     * order, so adding or moving a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeParcelable(sectionItem, flags)
        dest.writeString(key)
        dest.writeString(title)
        dest.writeString(thumbUrl)
        dest.writeString(microThumb)
        dest.writeString(imageUrl)
        dest.writeParcelable(parallaxImage, flags)
        dest.writeParcelable(author, flags)
        dest.writeParcelable(lock, flags)
        dest.writeParcelable(state, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<ParallaxWallpaper> {
        /**
         * Only microThumb and author may be null; every other read uses !! and throws
         * NullPointerException if the parcel held null.
         */
        override fun createFromParcel(parcel: Parcel): ParallaxWallpaper {
            return ParallaxWallpaper(
                parcel.readInt(),
                parcel.readParcelable(SectionItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable(ParallaxImage::class.java.classLoader)!!,
                parcel.readParcelable(Author::class.java.classLoader),
                parcel.readParcelable(Lock::class.java.classLoader)!!,
                parcel.readParcelable(State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<ParallaxWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
