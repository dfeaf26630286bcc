/*
 * A Wallpaper that also carries a GravityImage, with equality, hashing and parcelling written out
 * by hand so that they include it. writeToParcel and CREATOR must keep the same field order, since
 * the parcel holds values by position, with no field names.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper.State

class GravityWallpaper(
    type: Int,
    sectionItem: SectionItem,
    key: String,
    title: String,
    thumbUrl: String,
    microThumb: String?,
    imageUrl: String,
    val gravityImage: GravityImage,
    author: Author? = null,
    lock: Lock,
    state: State = State()
) : Wallpaper(type, sectionItem, key, title, thumbUrl, microThumb, imageUrl, author, lock, state), Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GravityWallpaper) return false
        // Equality needs both the base Wallpaper fields and the gravity image to match; hashCode
        // mixes the same two, so equal objects hash alike.
        if (!super.equals(other)) return false

        if (gravityImage != other.gravityImage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + gravityImage.hashCode()
        return result
    }

    /**
     * Only the gravity image is printed; base fields such as key do not appear.
     */
    override fun toString(): String {
        return "GravityWallpaper(gravityImage=$gravityImage)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(sectionItem, flags)
        parcel.writeString(key)
        parcel.writeString(title)
        parcel.writeString(thumbUrl)
        parcel.writeString(microThumb)
        parcel.writeString(imageUrl)
        parcel.writeParcelable(gravityImage, flags)
        parcel.writeParcelable(author, flags)
        parcel.writeParcelable(lock, flags)
        parcel.writeParcelable(state, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Parcelable mechanism can find it as the creator for this class.
     */
    companion object CREATOR : Parcelable.Creator<GravityWallpaper> {
        /**
         * Reads values back in write order. Only microThumb and author may be null, and any other
         * missing value throws a NullPointerException from !!.
         */
        override fun createFromParcel(parcel: Parcel): GravityWallpaper {
            return GravityWallpaper(
                parcel.readInt(),
                parcel.readParcelable<SectionItem>(SectionItem::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readParcelable<GravityImage>(GravityImage::class.java.classLoader)!!,
                parcel.readParcelable<Author>(Author::class.java.classLoader),
                parcel.readParcelable<Lock>(Lock::class.java.classLoader)!!,
                parcel.readParcelable<State>(State::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<GravityWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
