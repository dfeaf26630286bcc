/*
 * Parcelable data for opening a detail screen: the list type, the tapped wallpaper and its list.
 */
package com.valvobex.wallpaper.ui.my

import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper
import kotlinx.parcelize.Parcelize

@Parcelize
data class OpenDetailsData(
    val useType: Int,
    val currentWallpaper: Wallpaper,
    val wallpaperList: List<Wallpaper>
): Parcelable
