/*
 * Exposes the navigation graph's global actions from the countdown dialog. Each function forwards
 * its arguments unchanged to the NavGraphDirections function of the same name and returns the
 * resulting NavDirections, so these destinations stay reachable while this dialog is on top.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * The private constructor blocks instances, so only the companion functions can be used.
 */
class CountdownDialogFragmentDirections private constructor() {
  companion object {
    /**
     * The default of 0 makes the countdown dialog open without starting a timer.
     */
    public fun toCountdownDialog(countdown: Int = 0): NavDirections =
        NavGraphDirections.toCountdownDialog(countdown)

    /**
     * A null extraBundle is passed through as is; any null handling happens in NavGraphDirections.
     */
    public fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    public fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    public fun toInstruction(
        requestKey: String,
        title: String,
        content: String?,
        positiveText: String,
        negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
        negativeText)

    public fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    public fun toRateUs(source: String): NavDirections = NavGraphDirections.toRateUs(source)

    public fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    public fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    public fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    /**
     * All seven arguments, including the nullable extraBundle, are handed over in the same order
     * without checks.
     */
    public fun toWatchMoreDialog(
        message1: String,
        message2: String,
        source: String,
        type: Int,
        count: Int,
        total: Int,
        extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count,
        total, extraBundle)
  }
}
