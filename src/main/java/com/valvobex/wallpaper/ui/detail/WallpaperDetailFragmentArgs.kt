/*
 * Carries the detail screen's single required navigation argument, a string stored under the key
 * "source", into and out of a Bundle.
 */
package com.valvobex.wallpaper.ui.detail

import android.os.Bundle
import androidx.navigation.NavArgs

data class WallpaperDetailFragmentArgs(
    val source: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WallpaperDetailFragmentArgs {
            // Sets the class loader before reading so bundled values unparcel with this app's
            // classes.
            bundle.classLoader = WallpaperDetailFragmentArgs::class.java.classLoader
            // A missing key and an explicit null value both throw IllegalArgumentException, so the
            // constructor only ever receives non-null text.
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            return WallpaperDetailFragmentArgs(__source)
        }
    }
}
