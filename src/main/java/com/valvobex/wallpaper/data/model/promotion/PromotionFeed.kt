/*
 * Moves a titled promotion list through a Parcel. writeToParcel writes the title, a presence flag,
 * the item count, then each item's fields back to back; CREATOR reads that exact sequence, so both
 * must change together.
 */
package com.valvobex.wallpaper.data.model.promotion

import android.os.Parcel
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.FeedItem

data class PromotionFeed(
    val title: String,
    val contents: List<PromotionItem>?
) : FeedItem, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(title)
        // Flag 0 means null with nothing after it; an empty list writes 1 then 0 and reads back as
        // an empty list, not null.
        if (contents == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(contents.size)
            for (wallpaper in contents) {
                // Items are written inline, with no marker between them.
                wallpaper.writeToParcel(this, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromotionFeed> = object : Parcelable.Creator<PromotionFeed> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Throws if the title slot held null.
                val title = readString()!!
                val contents = if (readInt() != 0) {
                    val contentSize = readInt()
                    val contents = ArrayList<PromotionItem>(contentSize)
                    repeat(contentSize) {
                        contents.add(PromotionItem.CREATOR.createFromParcel(parcel))
                    }
                    contents
                } else {
                    null
                }

                PromotionFeed(title, contents)
            }

            override fun newArray(size: Int) = arrayOfNulls<PromotionFeed>(size)
        }
    }
}
