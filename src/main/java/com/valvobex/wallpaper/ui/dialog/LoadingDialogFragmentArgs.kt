/*
 * Carries the required loading hint as a navigation argument stored under the key "hint".
 * fromBundle throws IllegalArgumentException when the key is absent or holds null, so a
 * LoadingDialogFragmentArgs instance always holds a non-null hint.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import androidx.navigation.NavArgs

data class LoadingDialogFragmentArgs(
    val hint: String
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("hint", this.hint)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoadingDialogFragmentArgs {
            bundle.setClassLoader(LoadingDialogFragmentArgs::class.java.classLoader)
            // Declared nullable because Bundle.getString returns String?. After the null check it
            // is smart-cast to String for the constructor.
            val __hint : String?
            if (bundle.containsKey("hint")) {
                __hint = bundle.getString("hint")
                if (__hint == null) {
                    throw IllegalArgumentException("Argument \"hint\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"hint\" is missing and does not have an android:defaultValue")
            }
            return LoadingDialogFragmentArgs(__hint)
        }
    }
}
