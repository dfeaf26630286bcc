/*
 * Builds the navigation actions that the wallpaper detail screen can fire, each as a NavDirections
 * that pairs an action id with an argument Bundle. The coin checkout, not-enough-coins and set-as
 * actions are built from the nested classes here, and every other companion function forwards to
 * the graph-wide NavGraphDirections. Each nested class holds its arguments as read-only properties
 * and writes them into a new Bundle on every getArguments call. equals and hashCode cover all
 * arguments, so two directions built from the same values compare equal.
 */
package com.valvobex.wallpaper.ui.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.NavGraphDirections
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

/**
 * The private constructor blocks instances; callers use only the companion functions and the
 * nested classes.
 */
class WallpaperDetailFragmentDirections private constructor() {
  companion object {
    fun toCoins(source: String, extraBundle: Bundle?): NavDirections =
        NavGraphDirections.toCoins(source, extraBundle)

    /**
     * Unlike toCoins, extraBundle is non-null here because the nested class stores it as a plain
     * Bundle property.
     */
    fun toCoinsCheckoutDialog(
      balance: Int,
      amount: Int,
      extraBundle: Bundle
    ): NavDirections = ToCoinsCheckoutDialog(balance, amount, extraBundle)

    fun toCoinsNotEnoughDialog(
      balance: Int,
      amount: Int,
      extraBundle: Bundle
    ): NavDirections = ToCoinsNotEnoughDialog(balance, amount, extraBundle)

    /**
     * countdown is 0 when the caller gives none.
     */
    fun toCountdownDialog(countdown: Int = 0): NavDirections =
        NavGraphDirections.toCountdownDialog(countdown)

    fun toHistory(): NavDirections = NavGraphDirections.toHistory()

    fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String
    ): NavDirections = NavGraphDirections.toInstruction(requestKey, title, content, positiveText,
        negativeText)

    fun toPrivacyPolicy(): NavDirections = NavGraphDirections.toPrivacyPolicy()

    fun toRateUs(source: String): NavDirections = NavGraphDirections.toRateUs(source)

    fun toWallpaperDetail(source: String): NavDirections =
        NavGraphDirections.toWallpaperDetail(source)

    fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        NavGraphDirections.toWallpaperDialog(wallpaper)

    fun toWallpaperSetas(source: String, wallpaper: Wallpaper): NavDirections =
        ToWallpaperSetas(source, wallpaper)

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
  }

  /**
   * Action to the dialog for a balance that cannot cover the price; balance and amount go under
   * the keys "balance" and "amount", and extraBundle is nested whole under "extraBundle".
   */
  class ToCoinsNotEnoughDialog(
    val balance: Int,
    val amount: Int,
    val extraBundle: Bundle
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      this.putInt("balance", this@ToCoinsNotEnoughDialog.balance)
      this.putInt("amount", this@ToCoinsNotEnoughDialog.amount)
      // Bundle itself implements Parcelable, so this first branch is taken and extraBundle is
      // stored as a nested parcelable; the Serializable and throwing branches are never reached
      // for this type.
      if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
        this.putParcelable("extraBundle", this@ToCoinsNotEnoughDialog.extraBundle as
            Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
        this.putSerializable("extraBundle", this@ToCoinsNotEnoughDialog.extraBundle as
            Serializable)
      } else {
        throw UnsupportedOperationException(Bundle::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
    }

    override fun getActionId(): Int = R.id.to_coins_not_enough_dialog

    /**
     * Example: balance 5 and amount 10 give 31*0+5 = 5, then 31*5+10 = 165, then 31*165 plus the
     * bundle's hash; Int overflow wraps without error.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + this.balance
      result = 31 * result + this.amount
      result = 31 * result + this.extraBundle.hashCode()
      return result
    }

    /**
     * Equal only when balance, amount and extraBundle all match, the bundle being compared with
     * Bundle's own equals.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToCoinsNotEnoughDialog) return false
      if (this.balance != other.balance) return false
      if (this.amount != other.amount) return false
      if (this.extraBundle != other.extraBundle) return false
      return true
    }

    override fun toString(): String =
        "ToCoinsNotEnoughDialog(balance=${this.balance}, amount=${this.amount}, extraBundle=${this.extraBundle})"
  }

  /**
   * Same keys and argument layout as ToCoinsNotEnoughDialog; only the action id and the class
   * differ, so an instance never equals a ToCoinsNotEnoughDialog holding the same values.
   */
  class ToCoinsCheckoutDialog(
    val balance: Int,
    val amount: Int,
    val extraBundle: Bundle
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      this.putInt("balance", this@ToCoinsCheckoutDialog.balance)
      this.putInt("amount", this@ToCoinsCheckoutDialog.amount)
      if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
        this.putParcelable("extraBundle", this@ToCoinsCheckoutDialog.extraBundle as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
        this.putSerializable("extraBundle", this@ToCoinsCheckoutDialog.extraBundle as Serializable)
      } else {
        throw UnsupportedOperationException(Bundle::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
    }

    override fun getActionId(): Int = R.id.to_coins_checkout_dialog

    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + this.balance
      result = 31 * result + this.amount
      result = 31 * result + this.extraBundle.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToCoinsCheckoutDialog) return false
      if (this.balance != other.balance) return false
      if (this.amount != other.amount) return false
      if (this.extraBundle != other.extraBundle) return false
      return true
    }

    override fun toString(): String =
        "ToCoinsCheckoutDialog(balance=${this.balance}, amount=${this.amount}, extraBundle=${this.extraBundle})"
  }

  /**
   * Action to the set-as screen, carrying source under "source" and wallpaper under "wallpaper".
   */
  class ToWallpaperSetas(
    val source: String,
    val wallpaper: Wallpaper
  ) : NavDirections {
    override fun getArguments(): Bundle = Bundle().apply {
      this.putString("source", this@ToWallpaperSetas.source)
      // The check runs against Wallpaper's class on each call: Parcelable is tried before
      // Serializable, and if Wallpaper is neither, getArguments throws instead of returning a
      // Bundle.
      if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
        this.putParcelable("wallpaper", this@ToWallpaperSetas.wallpaper as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
        this.putSerializable("wallpaper", this@ToWallpaperSetas.wallpaper as Serializable)
      } else {
        throw UnsupportedOperationException(Wallpaper::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
    }

    override fun getActionId(): Int = R.id.to_wallpaper_setas

    /**
     * Hashes source first, then wallpaper, so the result depends on Wallpaper's own hashCode.
     */
    override fun hashCode(): Int {
      var result = 0
      result = 31 * result + this.source.hashCode()
      result = 31 * result + this.wallpaper.hashCode()
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToWallpaperSetas) return false
      if (this.source != other.source) return false
      if (this.wallpaper != other.wallpaper) return false
      return true
    }

    override fun toString(): String =
        "ToWallpaperSetas(source=${this.source}, wallpaper=${this.wallpaper})"
  }
}
