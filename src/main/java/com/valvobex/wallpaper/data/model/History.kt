/*
 * Holds the wallpapers whose stored state is copied onto feed items matched by key.
 */
package com.valvobex.wallpaper.data.model

data class History(val wallpapers: MutableList<Wallpaper>)
