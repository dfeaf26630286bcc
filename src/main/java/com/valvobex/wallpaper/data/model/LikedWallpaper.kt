/*
 * Holds liked wallpapers and syncs one wallpaper's like state from the first liked entry that
 * shares its key. It does nothing if the list is empty or no key matches.
 */
package com.valvobex.wallpaper.data.model

data class LikedWallpaper(val wallpapers: MutableList<Wallpaper>)

fun LikedWallpaper.updateStateFromLiked(wallpaper: Wallpaper) {
    val src = wallpapers.takeIf { !it.isNullOrEmpty() } ?: return
    val liked = src.find { it.key == wallpaper.key } ?: return
    wallpaper.state.syncLikeState(liked.state)
}
