package app.ad.ids

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * Implementations supply one layout and the view IDs that are bound inside it.
 */
interface AdIds {
  // Layout resource ID for the ad view
  @LayoutRes fun getLayoutRes(): Int

  // View IDs inside that layout
  @IdRes fun getIdResB(): Int
  @IdRes fun getIdResC(): Int
  @IdRes fun getIdResD(): Int
  @IdRes fun getIdResE(): Int
  @IdRes fun getIdResF(): Int
  @IdRes fun getIdResG(): Int
  @IdRes fun getIdResH(): Int
}
