package com.valvobex.wallpaper.data.model

/**
 * Matched by key, and only passed through syncLikeState, unlike History, which copies the whole
 * state with set.
 */
data class LikedWallpaper(val wallpapers: List<Wallpaper>)
