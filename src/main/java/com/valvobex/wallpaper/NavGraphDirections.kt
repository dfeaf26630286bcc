/*
 * Builds the navigation directions for the app's graph. Each companion function pairs an action ID
 * with its arguments, either through a data class or through ActionOnlyNavDirections when the
 * action takes none. A caller hands the returned NavDirections to a NavController, which reads
 * getActionId and getArguments to choose the action and pass the Bundle to the destination. Each
 * getArguments call builds a fresh Bundle, so these objects share no state and compare by value.
 */
package com.valvobex.wallpaper

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valvobex.wallpaper.data.model.Wallpaper
import java.io.Serializable

class NavGraphDirections {
  public companion object {
    public fun toWallpaperDetail(source: String): NavDirections = ToWallpaperDetail(source)

    /**
     * countdown defaults to 0 both here and in ToCountdownDialog, so the key is always present;
     * for example, toCountdownDialog() yields countdown = 0.
     */
    public fun toCountdownDialog(countdown: Int = 0): NavDirections =
        ToCountdownDialog(countdown)

    /**
     * extraBundle may be null, and it is still written under its key, so the dialog finds a null
     * entry rather than a missing one.
     */
    public fun toWatchMoreDialog(
      message1: String,
      message2: String,
      source: String,
      type: Int,
      count: Int,
      total: Int,
      extraBundle: Bundle?,
    ): NavDirections = ToWatchMoreDialog(message1, message2, source, type, count, total, extraBundle)

    public fun toWallpaperDialog(wallpaper: Wallpaper): NavDirections =
        ToWallpaperDialog(wallpaper)

    public fun toInstruction(
      requestKey: String,
      title: String,
      content: String?,
      positiveText: String,
      negativeText: String,
    ): NavDirections = ToInstruction(requestKey, title, content, positiveText, negativeText)

    /**
     * ActionOnlyNavDirections carries an empty argument Bundle, so the destinations of these
     * actions must not require arguments.
     */
    public fun toWallpaperUpload(): NavDirections =
        ActionOnlyNavDirections(R.id.to_wallpaper_upload)

    public fun toHistory(): NavDirections = ActionOnlyNavDirections(R.id.to_history)

    public fun toCoins(source: String, extraBundle: Bundle?): NavDirections = ToCoins(source,
        extraBundle)

    public fun toRateUs(source: String): NavDirections = ToRateUs(source)

    public fun toPrivacyPolicy(): NavDirections = ActionOnlyNavDirections(R.id.to_privacy_policy)
  }

  public data class ToWallpaperDetail(
    public val source: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_wallpaper_detail

    /**
     * These string keys must match the argument names the destination reads, so renaming a key on
     * only one side leaves the destination without the value.
     */
    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }

  public data class ToCountdownDialog(
    public val countdown: Int = 0,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_countdown_dialog

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putInt("countdown", this.countdown)
        return result
      }
  }

  public data class ToWatchMoreDialog(
    public val message1: String,
    public val message2: String,
    public val source: String,
    public val type: Int,
    public val count: Int,
    public val total: Int,
    public val extraBundle: Bundle?,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_watch_more_dialog

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("message1", this.message1)
        result.putString("message2", this.message2)
        result.putString("source", this.source)
        result.putInt("type", this.type)
        result.putInt("count", this.count)
        result.putInt("total", this.total)
        // The check is made on the declared class, not on the value, so every call takes the same
        // branch. Bundle implements Parcelable, so putParcelable is the branch taken for this
        // type.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          // The nullable cast lets a null extraBundle through as a null entry.
          result.putParcelable("extraBundle", this.extraBundle as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("extraBundle", this.extraBundle as Serializable?)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToWallpaperDialog(
    public val wallpaper: Wallpaper,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_wallpaper_dialog

    public override fun getArguments(): Bundle {
        val result = Bundle()
        // Which branch runs here depends on how Wallpaper is declared. If Wallpaper implements
        // neither interface, every getArguments call throws UnsupportedOperationException at
        // navigation time.
        if (Parcelable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putParcelable("wallpaper", this.wallpaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Wallpaper::class.java)) {
          result.putSerializable("wallpaper", this.wallpaper as Serializable)
        } else {
          throw UnsupportedOperationException(Wallpaper::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToInstruction(
    public val requestKey: String,
    public val title: String,
    public val content: String?,
    public val positiveText: String,
    public val negativeText: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_instruction

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("requestKey", this.requestKey)
        result.putString("title", this.title)
        // content is nullable and is stored even when it is null, so the key is present with a
        // null value.
        result.putString("content", this.content)
        // These two keys are snake case (positive_text, negative_text) while the properties are
        // camel case, so the destination must read these exact spellings.
        result.putString("positive_text", this.positiveText)
        result.putString("negative_text", this.negativeText)
        return result
      }
  }

  public data class ToCoins(
    public val source: String,
    public val extraBundle: Bundle?,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_coins

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        // This uses the same class-level check as ToWatchMoreDialog, so extraBundle, null or not,
        // is stored through putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putParcelable("extraBundle", this.extraBundle as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          result.putSerializable("extraBundle", this.extraBundle as Serializable?)
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public data class ToRateUs(
    public val source: String,
  ) : NavDirections {
    public override fun getActionId(): Int = R.id.to_rate_us

    public override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        return result
      }
  }
}
