/*
 * Turns API sections into one flat feed list, where each section adds an optional title header and
 * then its wallpapers and ad placeholders. The list-level function gives each section a position
 * that becomes its header's leadingColorScheme. Items whose wallpaper conversion returns null are
 * dropped. The from flag is passed through to every conversion unchanged.
 */
@file:JvmName("ApiSectionKt")

package com.valvobex.wallpaper.data.apimodel

import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper

fun List<ApiSection>.toFeedItems(from: Boolean): List<FeedItem> {
    return mutableListOf<FeedItem>().apply {
        // Section positions cycle through 1..5
        var position = 1
        this@toFeedItems.forEach { apiSection ->
            addAll(apiSection.toFeedItems(from, position))
            // For example, the sixth section wraps back to position 1, the same as the first.
            position++
            if (position > 5) {
                position = 1
            }
        }
    }
}

fun ApiSection.toSectionItem(position: Int): SectionItem {
    return SectionItem(
        key = this.key,
        title = this.title,
        grid = this.grid,
        leadingColorScheme = position
    )
}

fun ApiSection.toFeedItems(from: Boolean, initPosition: Int): List<FeedItem> {
    return mutableListOf<FeedItem>().apply {
        val section = toSectionItem(initPosition)
        val title = section.title
        // A null or blank title adds no header, but the section's items are still added.
        if (title != null && title.isNotBlank()) {
            add(section)
        }
        items.forEach {
            // Type 11 marks a native ad slot
            if (it.type == BIG_NATIVE_AD_TYPE) {
                add(NativeItemPlaceholder)
            } else {
                val wallpaper = toWallpaper(it, section, from)
                if (wallpaper != null) {
                    add(wallpaper)
                }
            }
        }
    }
}
