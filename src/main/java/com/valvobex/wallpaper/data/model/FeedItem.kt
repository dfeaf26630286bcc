package com.valvobex.wallpaper.data.model

/**
 * An entry of a wallpaper feed list: a wallpaper, a section title, a native ad or one of the
 * placeholders below.
 */
interface FeedItem

/**
 * Footer shown while the next page of the feed loads.
 */
object FeedLoadingMore : FeedItem

/**
 * Slot of the feed that a native ad fills once one is loaded.
 */
object NativeItemPlaceholder : FeedItem
