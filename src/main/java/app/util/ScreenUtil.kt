package app.util

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.WindowManager

/**
 * Screen sizes in pixels and dp conversion. The width is the current width of the display; the
 * height is the full height of the display, system bars included.
 */
object ScreenUtil {

    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    val width: Int
        get() = screenWidth

    fun getScreenHeight(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    fun screenHeight(context: Context): Int = getScreenHeight(context)

    fun height(context: Context): Int = getScreenHeight(context)

    /**
     * Width over height, the ratio the Ratio* views take: 1080 x 2400 gives 0.45.
     */
    @JvmStatic
    fun getScreenRatio(context: Context): Float = screenWidth.toFloat() / getScreenHeight(context)

    fun getRatio(context: Context): Float = getScreenRatio(context)

    /**
     * Wallpaper items are shaped like the screen.
     */
    @JvmStatic
    fun getItemRatio(context: Context): Float = getScreenRatio(context)

    fun density(context: Context): Float = context.resources.displayMetrics.density

    fun dp2px(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

    fun dpToPx(dp: Number): Float = dp2px(dp)

    fun px(dp: Number): Float = dp2px(dp)
}

fun Int.dpToPx(): Float = ScreenUtil.dp2px(this)

/**
 * Ratios for data-binding code; the image ratio is the screen's.
 */
object RatioUtils {

    @JvmStatic
    fun getImageRatio(context: Context): Float = ScreenUtil.getScreenRatio(context)
}
