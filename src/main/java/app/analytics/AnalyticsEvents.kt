/*
 * Wraps analytics events in named helpers that build a parameter Bundle and pass it to
 * AnalyticsLogger.logEvent. The logger names each event layout_item, so logDiyShow(3, "home")
 * sends "diy_show" with cnt "3" and source "home". The three wallpaperBundle imports are aliases
 * of one function. The helpers that take a nullable Wallpaper log Bundle.EMPTY, or the caller's
 * extra bundle, when it is null.
 */
package app.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.wallpaperBundle
import app.analytics.wallpaperBundle as fillWallpaperBundle
import app.analytics.wallpaperBundle as wallpaperBundleExt
import com.valvobex.wallpaper.data.model.Wallpaper

object AnalyticsEvents {

    fun logCoinCenterTask(source: String, taskType: Int, balance: Int, extraBundle: Bundle?) {
        // Source and type are written after coinsBundle, so they overwrite any keys of the same
        // name in that bundle.
        val bundle: Bundle = coinsBundle(balance, extraBundle = extraBundle)
        bundle.putString("source", source)
        // The task type is sent as a string, not as an int.
        bundle.putString("type", taskType.toString())
        AnalyticsLogger.logEvent("coin_center", "task_click", bundle)
    }

    fun logDiyShow(cnt: Int, source: String) {
        val params: Bundle = Bundle().apply {
            putString("cnt", cnt.toString())
            putString("source", source)
        }
        AnalyticsLogger.logEvent("diy", "show", params)
    }

    fun logLayoutItem(layout: String, item: String) {
        AnalyticsLogger.logEvent(layout, item)
    }

    fun logLayoutItemExtra(layout: String, item: String, extra: Bundle) {
        AnalyticsLogger.logEvent(layout, item, extra)
    }

    fun logLayoutItemSource(layout: String, item: String, source: String) {
        val extras: Bundle = Bundle().apply {
            putString("source", source)
        }
        logLayoutItemExtra(layout, item, extras)
    }

    fun logNaviItem(item: String) {
        AnalyticsLogger.logEvent("navi", item)
    }

    fun logPuzzlePause(source: String, data: Wallpaper?, extra: Bundle) {
        // The extra bundle is logged whether or not data is null.
        data?.fillWallpaperBundle(source, extra)
        AnalyticsLogger.logEvent("puzzle", "pause_click", extra)
    }

    fun logSubsRequest(success: Boolean, sku: String) {
        // A success is logged with reason "finish", and a failure with reason "fail".
        AnalyticsLogger.logEvent("subs_page", "sku_request", bundleOf("reason" to if (success) "finish" else "fail", "sku" to sku))
    }

    fun logUnlockSuccessClose(data: Wallpaper?, source: String, extra: Bundle? = null) {
        // When data is null, extra is not logged; the event carries Bundle.EMPTY instead.
        val bundle: Bundle? = data?.wallpaperBundle(source, extra)
        AnalyticsLogger.logEvent("unlock_success", "close", bundle ?: Bundle.EMPTY)
    }

    fun logWallpaperSetAs(data: Wallpaper?, source: String, applyTo: String, reason: String) {
        // apply runs even when data is null, so the safe calls inside skip the puts, and the event
        // then falls back to Bundle.EMPTY.
        val bundle: Bundle? = data?.wallpaperBundleExt(source).apply {
            this?.putString("as", applyTo)
            this?.putString("reason", reason)
        }
        AnalyticsLogger.logEvent("w_detail", "set_as", bundle ?: Bundle.EMPTY)
    }

    fun logWallpaperUnlock(data: Wallpaper, source: String, reason: String, cnt: Int?, extra: Bundle?) {
        val bundle: Bundle = data.wallpaperBundle(source, extra).apply {
            putString("reason", reason)
            // cnt is added only when it is non-null, so a null count leaves the key absent rather
            // than sending "null".
            cnt?.toString()?.let { putString("cnt", it) }
        }
        AnalyticsLogger.logEvent("wallpaper", "unlock", bundle)
    }
}
