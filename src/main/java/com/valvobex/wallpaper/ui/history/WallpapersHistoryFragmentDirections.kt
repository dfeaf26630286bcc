/*
 * Lists the navigation actions available from the history screen as NavDirections factories. Only
 * historyToWallpapers is a local action, built from its id with no arguments. Each other method
 * forwards its arguments unchanged to the matching global action in NavGraphDirections. The
 * private constructor leaves the companion object as the only way to use it.
 */
package com.valvobex.wallpaper.ui.history

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

class WallpapersHistoryFragmentDirections private constructor() {
  companion object {
    /**
     * countdown defaults to 0 when omitted.
     */
    fun toCountdownDialog(countdown: Int = 0): NavDirections =
        NavGraphDirections.toCountdownDialog(countdown)

    /**
     * Carries no arguments, so the target destination receives none.
     */
    fun historyToWallpapers(): NavDirections = ActionOnlyNavDirections(R.id.history_to_wallpapers)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    /**
     * Arguments are forwarded in the same order, and extraBundle may be null.
     */
    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count, total,
        extraBundle)

    fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText, negativeText)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    fun toWallpaperDetail(source: String): NavDirections = NavGraphDirections.toWallpaperDetail(source)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toRateUs(source: String): NavDirections = NavGraphDirections.toRateUs(source)
  }
}
