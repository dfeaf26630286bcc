/*
 * Copies the state of the first history entry with the same key onto the wallpaper; with no match,
 * the wallpaper is left unchanged.
 */
package com.valvobex.wallpaper.data.model

fun History.updateStateFromHistory(wallpaper: Wallpaper) {
    val historyWallpaper = wallpapers.find { it.key == wallpaper.key } ?: return
    wallpaper.state.set(historyWallpaper.state)
}
