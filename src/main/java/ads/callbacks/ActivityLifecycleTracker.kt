/*
 * Listens to activity lifecycle events and, when an activity is destroyed, drops the ad requests
 * the registry holds for it; every other lifecycle callback does nothing.
 */
package ads.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import app.ads.util.AdFlags

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

  override fun onActivityStarted(activity: Activity) {}

  override fun onActivityResumed(activity: Activity) {}

  override fun onActivityPaused(activity: Activity) {}

  override fun onActivityStopped(activity: Activity) {}

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

  /**
   * Removal returns null for an activity that was never watched, so nothing is logged then; the
   * discarded list is only logged, never used otherwise.
   */
  override fun onActivityDestroyed(activity: Activity) {
    AdRequest2.ActivityAdRegistry.activityAdLoaders.remove(activity)?.let { discard ->
      if (AdFlags.enabled) {
        Log.v(TAG, "$activity destroyed, discard all related AdLoaders, size ${discard.size}")
        discard.forEach { ad -> Log.v(TAG, "discard $ad") }
      }
    }
  }
}
