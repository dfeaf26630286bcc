/*
 * Parcelable promotion entry with six fields, each defaulting to zero or an empty string when
 * built in Kotlin. writeToParcel and CREATOR use the same order: type, name, imgUrl, select,
 * refer, applicationId.
 */
package com.valvobex.wallpaper.data.model.promotion

import android.os.Parcel
import android.os.Parcelable

data class PromotionItem(
    val type: Int = 0,
    val name: String = "",
    val imgUrl: String = "",
    val select: Int = 0,//是否选中
    val refer: String = "",
    val applicationId: String ="",
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Nothing marks where a field ends, so field order alone defines the format.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(type)
        writeString(name)
        writeString(imgUrl)
        writeInt(select)
        writeString(refer)
        writeString(applicationId)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionItem> = object : Parcelable.Creator<PromotionItem> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Fields are read in write order, and the defaults never apply here;
                // readString()!! throws if any string slot held null.
                PromotionItem(
                    type = readInt(),
                    name = readString()!!,
                    imgUrl = readString()!!,
                    select = readInt(),
                    refer = readString()!!,
                    applicationId = readString()!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<PromotionItem>(size)
        }
    }
}
