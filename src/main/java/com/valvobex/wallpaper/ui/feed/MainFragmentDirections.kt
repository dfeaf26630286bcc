/*
 * Collects navigation factories for the main screen behind a private constructor, so they are
 * reached only through the companion object. Nearly all of them forward their arguments unchanged
 * to the matching NavGraphDirections function. The one exception is toContinuousCheckIn, which
 * builds its action locally.
 */
package com.valvobex.wallpaper.ui.feed

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper

class MainFragmentDirections private constructor() {
  companion object {
    fun toCoins(source: String, extraBundle: Bundle?) = NavGraphDirections.toCoins(source, extraBundle)

    /**
     * ActionOnlyNavDirections carries only the action id, with no arguments Bundle.
     */
    fun toContinuousCheckIn(): NavDirections = ActionOnlyNavDirections(R.id.to_continuous_check_in)

    /**
     * Callers that omit countdown pass 0.
     */
    fun toCountdownDialog(countdown: Int = 0) =
        NavGraphDirections.toCountdownDialog(countdown)

    fun toHistory() = NavGraphDirections.toHistory()

    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ) = NavGraphDirections.toInstruction(requestKey, title, content, positiveText, negativeText)

    fun toPrivacyPolicy() = NavGraphDirections.toPrivacyPolicy()

    fun toRateUs(source: String) = NavGraphDirections.toRateUs(source)

    fun toWallpaperDetail(source: String) = NavGraphDirections.toWallpaperDetail(source)

    fun toWallpaperDialog(wallpaper: Wallpaper) = NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toWallpaperUpload() = NavGraphDirections.toWallpaperUpload()

    /**
     * All seven arguments are forwarded in the same order, including a possibly null extraBundle.
     */
    fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?
    ) = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count, total,
        extraBundle)
  }
}
