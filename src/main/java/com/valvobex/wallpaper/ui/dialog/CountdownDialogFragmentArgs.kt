/*
 * Carries the countdown length as a navigation argument stored in a Bundle under the key
 * "countdown". A missing key falls back to 0, which makes CountdownDialogFragment skip its timer.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class CountdownDialogFragmentArgs(
    val countdown: Int = 0
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("countdown", this.countdown)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountdownDialogFragmentArgs {
            bundle.setClassLoader(CountdownDialogFragmentArgs::class.java.classLoader)
            val __countdown : Int
            if (bundle.containsKey("countdown")) {
                __countdown = bundle.getInt("countdown")
            } else {
                __countdown = 0
            }
            return CountdownDialogFragmentArgs(__countdown)
        }
    }
}
