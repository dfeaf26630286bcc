package app.ui.layout

import android.graphics.Rect
import com.valvobex.wallpaper.WallpaperApplication
import com.wallpapers.tech.hd.valvobex.R

/**
 * Holds feed promotion child sizes and margins read lazily from dimension resources the first time
 * each is requested.
 */
object FeedPromotionLayouts {
    /**
     * Pair of (width, height) in px.
     */
    val mChildSize = lazy {
        val res = WallpaperApplication.getContext().resources
        val width = res.getDimensionPixelSize(R.dimen.feed_promotion_child_vh_width)
        val height = res.getDimensionPixelSize(R.dimen.feed_promotion_child_vh_height)
        Pair(width, height)
    }
    private val mChildMarginRects = lazy {
        val res = WallpaperApplication.getContext().resources
        val size = res.getDimensionPixelSize(R.dimen.feed_promotion_child_margin_space)
        // The first Rect has only a right margin, the second only a left margin and the third
        // both, each equal to the one space dimension.
        Triple(Rect(0, 0, size, 0), Rect(size, 0, 0, 0), Rect(size, 0, size, 0))
    }

    fun getChildMarginRects(): Triple<Rect, Rect, Rect> {
        return mChildMarginRects.value
    }
}
