/*
 * Holds the navigation arguments for `CoinsCenterFragment`, a required `source` string and a
 * nullable `extraBundle`. It converts them to and from a `Bundle` under the keys "source" and
 * "extraBundle".
 */
package com.valvobex.wallpaper.ui.coins

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CoinsCenterFragmentArgs(
    val source: String,
    val extraBundle: Bundle?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        // `Bundle` is `Parcelable`, so `extraBundle` is stored with `putParcelable`, and a null
        // value is written as null.
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putParcelable("extraBundle", this.extraBundle as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
            result.putSerializable("extraBundle", this.extraBundle as Serializable?)
        } else {
            throw UnsupportedOperationException(Bundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CoinsCenterFragmentArgs {
            // The class loader is set before any value is read, so parcelled contents unmarshal
            // with this app's classes.
            bundle.classLoader = CoinsCenterFragmentArgs::class.java.classLoader
            val __source: String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }

            // The key itself is required, but it may map to null. A bundle holding "extraBundle" =
            // null passes and gives a null `extraBundle`.
            if (!bundle.containsKey("extraBundle")) {
                throw IllegalArgumentException("Required argument \"extraBundle\" is missing and does not have an android:defaultValue")
            } else {
                val __extraBundle: Bundle?
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) || Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                    // A non-`Bundle` value under this key fails the cast with
                    // `ClassCastException`.
                    __extraBundle = bundle.get("extraBundle") as Bundle?
                } else {
                    throw UnsupportedOperationException(Bundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                return CoinsCenterFragmentArgs(__source, __extraBundle)
            }
        }
    }
}
