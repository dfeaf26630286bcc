/*
 * Gives the coins checkout dialog its outgoing navigation. Each factory hands its arguments
 * straight to the global action of the same name in NavGraphDirections, so argument order,
 * defaults and nullability follow that class. Unlike the splash directions, it has no local
 * action.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * Not instantiable; callers use the companion functions.
 */
class CoinsCheckoutDialogFragmentDirections private constructor() {
  companion object {
    fun toCountdownDialog(countdown: Int = 0): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toCountdownDialog(countdown)

    /**
     * extraBundle may be null and is passed on as is.
     */
    fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toCoins(source, extraBundle)

    fun toHistory(): NavDirections = com.valvobex.wallpaper.NavGraphDirections.toHistory()

    /**
     * content is the only nullable argument here; the rest are required strings.
     */
    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = com.valvobex.wallpaper.NavGraphDirections.toInstruction(requestKey, title,
        content, positiveText, negativeText)

    fun toPrivacyPolicy(): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toPrivacyPolicy()

    fun toRateUs(source: String): NavDirections = com.valvobex.wallpaper.NavGraphDirections.toRateUs(source)

    fun toWallpaperDetail(source: String): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toWallpaperDetail(source)

    fun toWallpaperDialog(
      wallpaper: Wallpaper
    ): NavDirections = com.valvobex.wallpaper.NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toWallpaperUpload(): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toWallpaperUpload()

    /**
     * type, count and total are forwarded as raw integers with no range checks at this level.
     */
    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = com.valvobex.wallpaper.NavGraphDirections.toWatchMoreDialog(message1, message2,
        source, type, count, total, extraBundle)
  }
}
