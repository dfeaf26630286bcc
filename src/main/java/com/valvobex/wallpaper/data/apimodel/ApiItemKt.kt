/*
 * Converts raw API items into Wallpaper model objects. The main toWallpaper rejects items missing
 * a key, title, thumbnail or content, and folds the optional lock fields into a Lock with zero
 * defaults. It then picks a subclass from the item's type code and whether the matching media is
 * present, falling back to a plain Wallpaper. The extension variant builds its own SectionItem
 * from the item's key and title and delegates.
 */
@file:JvmName("ApiItemKt")

package com.valvobex.wallpaper.data.apimodel

import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.Author
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.Lock
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import kotlin.math.max

fun ApiItem.toWallpaper(useParallaxInfo: Boolean): Wallpaper? {
    // A null key or title becomes an empty string here, but the delegate still returns null
    // because it rejects those same nulls.
    val random = SectionItem(this.key ?: "", this.title ?: "", 1, 1)
    return toWallpaper(this, random, useParallaxInfo)
}

fun toWallpaper(item: ApiItem, section: SectionItem, useParallaxInfo: Boolean): Wallpaper? {
    val key = item.key ?: return null
    val title = item.title ?: return null
    val thumbUrl = item.thumbUrl ?: return null
    val content = item.content ?: return null
    val imageUrl = content.imageUrl
    val videoUrl = content.videoUrl
    val parallaxImage = content.parallaxImage
    val gravityImage = content.gravityImage
    val animImage = content.animImage
    val microThumb = item.microThumb
    val contributor = item.author?.let { Author(it.name) }
    // Without a lock, type and all counts default to 0, so the Lock below has type 0 and a null
    // puzzle.
    val type = item.lock?.type ?: 0
    val adCount = item.lock?.adCount ?: 0
    // an ad lock needs at least one ad
    val adCountTmp = if ((type and 1) != 0) max(1, adCount) else 0
    val coinCount = item.lock?.coinCount ?: 0
    val rewardCoin = item.lock?.rewardCoin ?: 0
    val lock = Lock(type, adCountTmp, coinCount, rewardCoin, item.lock?.puzzle)

    // Branches are tried in order, and isNullOrEmpty also rejects an empty video URL. A missing
    // payload, or type 2 while useParallaxInfo is false, falls through to a plain Wallpaper with
    // code 0.
    val wallpaper = when {
        item.type == 1 && !videoUrl.isNullOrEmpty() ->
            VideoWallpaper(
                1,
                sectionItem = section,
                key = key,
                title = title,
                thumbUrl = thumbUrl,
                microThumb = microThumb,
                imageUrl =  imageUrl,
                videoUrl = videoUrl,
                author = contributor,
                lock = lock
            )

        item.type == 4 && animImage != null ->
            AnimWallpaper(
                4,
                sectionItem = section,
                key = key,
                title = title,
                thumbUrl = thumbUrl,
                microThumb = microThumb,
                imageUrl = imageUrl,
                animImage = animImage,
                author = contributor,
                lock = lock
            )

        useParallaxInfo && item.type == 2 && parallaxImage != null ->
            ParallaxWallpaper(
                2,
                sectionItem = section,
                key = key,
                title = title,
                thumbUrl = thumbUrl,
                microThumb = microThumb,
                imageUrl = imageUrl,
                parallaxImage = parallaxImage,
                author = contributor,
                lock = lock
            )

        item.type == 3 && gravityImage != null ->
            GravityWallpaper(
                3,
                sectionItem = section,
                key = key,
                title = title,
                thumbUrl = thumbUrl,
                microThumb = microThumb,
                imageUrl = imageUrl,
                gravityImage = gravityImage,
                author = contributor,
                lock = lock
            )

        else ->
            Wallpaper(
                0,
                sectionItem = section,
                key = key,
                title = title,
                thumbUrl = thumbUrl,
                microThumb = microThumb,
                imageUrl = imageUrl,
                author = contributor,
                lock = lock
            )
    }
    // Keeps the server's type even on fallback, so type 2 without parallax info has code 0 but
    // originType 2.
    wallpaper.originType = item.type
    return wallpaper
}

const val BIG_NATIVE_AD_TYPE = 11
