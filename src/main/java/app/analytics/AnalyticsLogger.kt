/*
 * Sends analytics events to Firebase under the name layout_item, so ("diy", "show") becomes
 * "diy_show"; the instance is created on first use.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valvobex.wallpaper.WallpaperApplication

object AnalyticsLogger {
    private val analytics = FirebaseAnalytics.getInstance(WallpaperApplication.context)

    fun logEvent(layout: String, item: String, params: Bundle? = null) {
        analytics.logEvent("${layout}_${item}", params)
    }
}
