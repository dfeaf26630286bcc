/*
 * Carries the arguments of the coins checkout dialog: two integers and a nested bundle. toBundle
 * writes them under the keys balance, amount and extraBundle, and fromBundle reads the same keys
 * back, so the two methods must change together. All three arguments are required, and fromBundle
 * rejects a bundle that is missing any of them.
 */
package com.valvobex.wallpaper.ui.unlock

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class CoinsCheckoutDialogFragmentArgs(
  val balance: Int,
  val amount: Int,
  val extraBundle: Bundle
) : NavArgs {
  /**
   * Bundle implements Parcelable, so the first branch runs and the nested bundle is stored as a
   * Parcelable.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("balance", this.balance)
    result.putInt("amount", this.amount)
    if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putParcelable("extraBundle", this.extraBundle as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
      result.putSerializable("extraBundle", this.extraBundle as Serializable)
    } else {
      throw UnsupportedOperationException(Bundle::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoinsCheckoutDialogFragmentArgs {
      // Sets the class loader before any read, so parcelable values inside the bundle are
      // unmarshalled with this app's classes.
      bundle.classLoader = CoinsCheckoutDialogFragmentArgs::class.java.classLoader
      val __balance : Int
      // containsKey separates a missing key from a stored 0, since getInt returns 0 in both cases.
      if (bundle.containsKey("balance")) {
        __balance = bundle.getInt("balance")
      } else {
        throw IllegalArgumentException("Required argument \"balance\" is missing and does not have an android:defaultValue")
      }
      val __amount : Int
      if (bundle.containsKey("amount")) {
        __amount = bundle.getInt("amount")
      } else {
        throw IllegalArgumentException("Required argument \"amount\" is missing and does not have an android:defaultValue")
      }
      // Declared nullable because the raw get may return null; the check below turns a null into
      // an exception, so the constructor always receives a non-null bundle.
      val __extraBundle : Bundle?
      if (bundle.containsKey("extraBundle")) {
        if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
            Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
          __extraBundle = bundle.get("extraBundle") as Bundle?
        } else {
          throw UnsupportedOperationException(Bundle::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__extraBundle == null) {
          throw IllegalArgumentException("Argument \"extraBundle\" is marked as non-null but was passed a null value.")
        }
      } else {
        // For example, a bundle holding balance 50 and amount 30 but no extraBundle passes the
        // first two checks and fails here.
        throw IllegalArgumentException("Required argument \"extraBundle\" is missing and does not have an android:defaultValue")
      }
      return CoinsCheckoutDialogFragmentArgs(__balance, __amount, __extraBundle)
    }
  }
}
