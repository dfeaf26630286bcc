/*
 * Makes the status bar show a given color, transparent by default, while the window's content lays
 * out underneath it. It also sizes a placeholder view to the bar's height so content can start
 * below the bar. The height is read from the platform's status_bar_height dimension once and
 * cached in cachedStatusBarHeight. fitFakeStatusBar does both steps; the extension functions and
 * StatusBarUtils all forward to the same top-level functions.
 */
package app.util

import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt

var cachedStatusBarHeight: Int? = null
fun getStatusBarHeight(): Int {
    // The first call looks up the system resource and stores the pixel size; later calls skip the
    // lookup.
    return cachedStatusBarHeight ?: Resources.getSystem()
        .getDimensionPixelSize(
            Resources.getSystem()
                .getIdentifier("status_bar_height", "dimen", "android")
        ).also { cachedStatusBarHeight = it }
}

fun fitFakeStatusBar(activity: Activity, fakeStatusBar: View) {
    applyStatusBarColorToActivity(activity)
    // Changes the existing layoutParams in place, so the view must already have layout params.
    fakeStatusBar.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    fakeStatusBar.layoutParams.height = getStatusBarHeight()
}

fun applyStatusBarColor(window: Window, @ColorInt color: Int = 0) {
    // Translucent status must be off and system bar backgrounds on for statusBarColor to take
    // effect. LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets content extend under the bar.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    var systemUiVisibility = window.decorView.systemUiVisibility
    systemUiVisibility =
        systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    window.decorView.systemUiVisibility = systemUiVisibility
    window.statusBarColor = color
}

fun applyStatusBarColorToActivity(activity: Activity, @ColorInt color: Int = 0) {
    activity.window?.let {
        applyStatusBarColor(it, color)
    }
}

/**
 * Renamed for Java because its JVM signature would otherwise clash with the top-level
 * fitFakeStatusBar(Activity, View).
 */
@JvmName("fitFakeStatusBarOf")
fun Activity.fitFakeStatusBar(fakeStatusBar: View) = fitFakeStatusBar(this, fakeStatusBar)

/**
 * A transparent status bar drawn over by the activity's own content.
 */
fun Activity.applyStatusBarColorToActivity() = applyStatusBarColorToActivity(this)

fun Window.applyStatusBarColorToWindow() = applyStatusBarColor(this)

/**
 * The functions above, for callers that go through the object.
 */
object StatusBarUtils {

    val statusBarHeight: Int
        get() = getStatusBarHeight()

    // Same as statusBarHeight: either one fills the cache on first use.
    fun cachedStatusBarHeight(): Int = getStatusBarHeight()

    fun fitFakeStatusBar(activity: Activity, fakeStatusBar: View) =
        app.util.fitFakeStatusBar(activity, fakeStatusBar)

    fun applyStatusBarColor(window: Window, @ColorInt color: Int) =
        app.util.applyStatusBarColor(window, color)

    fun applyStatusBarColorToActivity(activity: Activity) =
        app.util.applyStatusBarColorToActivity(activity)

    fun applyStatusBarColorToWindow(window: Window) = window.applyStatusBarColorToWindow()
}
