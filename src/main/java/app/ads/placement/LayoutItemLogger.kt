/*
 * Forwards each ad event's layout, item and bundle unchanged to AnalyticsLogger.logEvent.
 */
package app.ads.placement

import android.os.Bundle
import app.ads.util.AdEventListener
import app.analytics.AnalyticsLogger

object LayoutItemLogger : AdEventListener {

    override fun onEvent(layout: String, item: String, bundle: Bundle?) {
        AnalyticsLogger.logEvent(layout, item, bundle)
    }

}
