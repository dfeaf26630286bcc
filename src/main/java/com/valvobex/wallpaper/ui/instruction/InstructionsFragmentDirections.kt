/*
 * Gives InstructionsFragment typed navigation actions, each forwarding its arguments unchanged to
 * the matching global action in NavGraphDirections. The class cannot be instantiated; callers use
 * only the companion functions.
 */
package com.valvobex.wallpaper.ui.instruction

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.data.model.Wallpaper

class InstructionsFragmentDirections private constructor() {
  companion object {
    /**
     * countdown defaults to 0 when omitted.
     */
    fun toCountdownDialog(countdown: Int = 0): NavDirections =
        NavGraphDirections.toCountdownDialog(countdown)

    fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    /**
     * Passing null for content makes the opened dialog show its built-in upload instruction text
     * with the policy link.
     */
    fun toInstruction(
        requestKey: String,
        title: String,
        content: String?,
        positiveText: String,
        negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
        negativeText)

    fun toWallpaperUpload(): NavDirections = NavGraphDirections.toWallpaperUpload()

    fun toWatchMoreDialog(
        message1: String,
        message2: String,
        source: String,
        type: Int,
        count: Int,
        total: Int,
        extraBundle: Bundle?
    ): NavDirections = NavGraphDirections.toWatchMoreDialog(message1, message2, source, type, count,
        total, extraBundle)

    fun toCoins(source: String, extraBundle: Bundle?): NavDirections = NavGraphDirections.toCoins(source,
        extraBundle)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toRateUs(source: String): NavDirections = NavGraphDirections.toRateUs(source)
  }
}
