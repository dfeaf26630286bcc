/*
 * A Wallpaper subtype that adds an AnimImage and makes the whole object Parcelable. Equality and
 * hashing extend the base Wallpaper checks with animImage, so two instances that differ only in
 * animation are not equal. writeToParcel and createFromParcel must keep the same eleven-field
 * order, because reordering either side shifts every later read.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable

class AnimWallpaper(
    type: Int,
    sectionItem: SectionItem,
    key: String,
    title: String,
    thumbUrl: String,
    microThumb: String?,
    imageUrl: String,
    val animImage: AnimImage,
    author: Author? = null,
    lock: Lock,
    state: Wallpaper.State = Wallpaper.State(),
) : Wallpaper(type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state), Parcelable {

    /**
     * Returns false for any object that is not an AnimWallpaper, then checks the base fields
     * through super.equals, and only then compares animImage.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is AnimWallpaper) return false
        if (!super.equals(o)) return false

        if (animImage != o.animImage) return false
        return true
    }

    /**
     * Mixes animImage into the base hash with the usual 31 multiplier, so objects that are equal
     * under equals also hash the same.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + animImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimWallpaper(animImage='$animImage') ${super.toString()}"
    }

    /**
     * microThumb and author are written even when null, and the reader accepts null only for these
     * two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(animImage, flags)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnimWallpaper> {
        /**
         * Reads each field in exactly the order it was written, passing each class's own loader
         * for the nested parcelables; a null in any other field fails its assertion and throws.
         */
        override fun createFromParcel(parcel: Parcel): AnimWallpaper {
            return AnimWallpaper(
                parcel.readInt(),
                parcel.readParcelable<SectionItem>(SectionItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable<AnimImage>(AnimImage::class.java.classLoader)!!,
                parcel.readParcelable<Author>(Author::class.java.classLoader),
                parcel.readParcelable<Lock>(Lock::class.java.classLoader)!!,
                parcel.readParcelable<Wallpaper.State>(Wallpaper.State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AnimWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
