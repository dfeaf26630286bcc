/*
 * Holds the state of one ad request and the shared reporting that its format-specific callbacks
 * use. Each request copies its oid, adId, format and event listener from its parameters. Callbacks
 * report back through reportLoaded, reportError or notifyFailed, which log when the debug flag is
 * set and then forward to that listener. The nested registry keeps requests in a map keyed by
 * activity. It lazily registers one lifecycle tracker on the application, and that tracker clears
 * an activity's entry when the activity is destroyed.
 */
package ads.callbacks

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.collection.ArrayMap
import app.ad.listener.AdEventListener
import app.ads.model.AdId as AdId2
import app.ads.util.AdFlags
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError

internal const val TAG = "AdLib"

class AdRequest2(val adParam: AdRequestParams) {
  val oid = adParam.oid
  val adId = adParam.adId
  val format = adParam.format
  val adListener = adParam.adListener
  var adLoader: AdLoader? = null
  var loaded = false

  /**
   * Keeps loaders referenced per live activity and drops them when that activity is destroyed.
   */
  object ActivityAdRegistry {
    /**
     * Keys are the activities themselves, so an entry stays until the tracker removes it on that
     * activity's destroy.
     */
    val activityAdLoaders = ArrayMap<Activity, ArrayList<AdRequest2>>()
    var callbacks: Application.ActivityLifecycleCallbacks? = null
    var application: Application? = null

    @JvmStatic
    fun watch(activity: Activity, adLoader: AdRequest2) {
      // A request for an activity that is destroyed, finishing or changing configuration is not
      // stored at all.
      if (activity.isDestroyed || activity.isFinishing || activity.isChangingConfigurations) return
      if (AdFlags.enabled) Log.v(TAG, "recycled AdLoader: $adLoader")
      val recycle = activityAdLoaders[activity]
      if (recycle != null) recycle.add(adLoader)
      else activityAdLoaders[activity] = arrayListOf(adLoader)
      activity.application?.let { application ->
        if (callbacks == null) {
          val callbacks = ActivityLifecycleTracker()
          application.registerActivityLifecycleCallbacks(callbacks)
          this.application = application
          this.callbacks = callbacks
        }
        if (AdFlags.enabled) Log.v(TAG, "watchActivityDestroyed $activity")
      }
    }
  }

  class AdRequestParams(
    val oid: String,
    val adId: AdId2,
    val format: Int,
    val adListener: AdEventListener
  ) {
    // Compares by reference, not by value
    override fun equals(other: Any?): Boolean =
      other is AdRequestParams && oid === other.oid && adId === other.adId &&
        format == other.format && adListener === other.adListener

    /**
     * Hashes by value while equals compares by reference; this stays consistent because
     * reference-equal fields always give equal hashes.
     */
    override fun hashCode(): Int {
      var result = oid.hashCode()
      result = 31 * result + adId.hashCode()
      result = 31 * result + format
      result = 31 * result + adListener.hashCode()
      return result
    }

    override fun toString(): String = "AdParam(oid='$oid', adId=$adId)"
  }

  companion object {
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun notifyFailed(adLoader: AdRequest2, adError: LoadAdError) {
      if (AdFlags.enabled) Log.d(TAG, "${adLoader.oid} ${adLoader.adId.value} priority ${adLoader.adId.priority} onAdFailedToLoad $adError")
      adLoader.adListener.onFailed(adLoader.oid, adLoader.adId, adError.toString())
    }
  }

  fun reportError(message: String) {
    if (AdFlags.enabled) Log.d(TAG, "$oid ${adId.value} priority ${adId.priority} onAdFailedToLoad $message")
    adListener.onFailed(oid, adId, message)
  }

  fun reportLoaded(ad: Any) {
    if (AdFlags.enabled) Log.d(TAG, "$oid ${adId.value} priority ${adId.priority} onAdLoaded")
    adListener.onLoaded(oid, AdModel(oid, adId, ad, SystemClock.elapsedRealtime()))
  }

  override fun toString(): String = "$adParam ${super.toString()}"
}
