/*
 * Builds navigation directions for leaving the splash screen. Nearly every factory forwards its
 * arguments unchanged to the global action of the same name in NavGraphDirections, so those
 * destinations and their argument rules are defined there. Only toWallpapers is local: it produces
 * an argument-less action for the splash-to-wallpapers route that SplashFragment navigates with.
 */
package com.valvobex.wallpaper.ui.splash

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * Private constructor; callers use only the companion functions.
 */
class SplashFragmentDirections private constructor() {
  companion object {
    /**
     * countdown defaults to 0 when omitted.
     */
    fun toCountdownDialog(countdown: Int = 0): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toCountdownDialog(countdown)

    /**
     * extraBundle may be null and is handed on unchanged.
     */
    fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        com.valvobex.wallpaper.NavGraphDirections.toCoins(source, extraBundle)

    fun toHistory(): NavDirections = com.valvobex.wallpaper.NavGraphDirections.toHistory()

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
     * Wraps the action id directly with no arguments bundle, so the target receives no arguments
     * from this call.
     */
    fun toWallpapers(): NavDirections = ActionOnlyNavDirections(R.id.to_wallpapers)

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
