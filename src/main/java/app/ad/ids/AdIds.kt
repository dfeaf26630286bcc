package app.ad.ids

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * Implementations supply one layout and the view IDs that are bound inside it.
 */
interface AdIds {
  // Layout resource ID for the ad view
  @LayoutRes fun getLayoutRes(): Int

  // View IDs inside that layout; 0 for a view the layout does not have
  @IdRes fun getHeadlineId(): Int
  @IdRes fun getBodyId(): Int
  @IdRes fun getIconId(): Int
  @IdRes fun getMediaId(): Int = 0
  @IdRes fun getCallToActionId(): Int
  @IdRes fun getAdvertiserTextViewId(): Int = 0
  @IdRes fun getOptionsContentViewGroupId(): Int = 0
}
