/*
 * Turns screen width and dimension resources into pixel sizes for feed cells, keeping each result
 * for the life of the process. Column sizes are computed on first request for a column count and
 * then served from a small map. The mystery cell sizes and paddings are read once, lazily, through
 * the application context, so they need no caller context.
 */
package app.ui.layout

import android.content.Context
import android.graphics.Rect
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import app.util.ScreenUtil
import com.valvobex.wallpaper.WallpaperApplication
import com.wallpapers.tech.hd.valvobex.R

object FeedLayoutCalculator {

    /**
     * Maps a column count to a pair of (width in px, width in dp), filled by getColumnSize.
     */
    private val mSizeCache = ArrayMap<Int, Pair<Int, Int>>(2)
    val mLayoutParamsCache =
        ArrayMap<Int, Pair<LinearLayout.LayoutParams, LinearLayout.LayoutParams>>(2)
    /**
     * Runs on first getMysteryParams call only; the default lazy mode is synchronized, so
     * concurrent first calls still read resources once.
     */
    private val mysteryParams = lazy {
        val res = WallpaperApplication.getContext().resources
        val verifyBigPaddingLeftRight =
            res.getDimensionPixelSize(R.dimen.mystery_verify_big_vh_padding_left_right)
        val verifyBigPaddingTopBottom =
            res.getDimensionPixelSize(R.dimen.mystery_verify_big_vh_padding_top_bottom)
        // Symmetric padding: left equals right and top equals bottom.
        val verifyBigPaddingBottomRect = Rect(
            verifyBigPaddingLeftRight,
            verifyBigPaddingTopBottom,
            verifyBigPaddingLeftRight,
            verifyBigPaddingTopBottom
        )
        val verifySmallPaddingLeftRight =
            res.getDimensionPixelSize(R.dimen.mystery_verify_small_vh_padding_left_right)
        val verifySmallPaddingTopBottom =
            res.getDimensionPixelSize(R.dimen.mystery_verify_small_vh_padding_top_bottom)
        val verifySmallPaddingBottomRect = Rect(
            verifySmallPaddingLeftRight,
            verifySmallPaddingTopBottom,
            verifySmallPaddingLeftRight,
            verifySmallPaddingTopBottom
        )

        MysteryChildParams(
            res.getDimensionPixelSize(R.dimen.mystery_title_big_view_holder_size)
                .toFloat(),
            res.getDimensionPixelSize(R.dimen.mystery_title_small_view_holder_size)
                .toFloat(),
            res.getDimensionPixelSize(R.dimen.mystery_verify_big_view_holder_size)
                .toFloat(),
            res.getDimensionPixelSize(R.dimen.mystery_verify_small_view_holder_size)
                .toFloat(),
            verifyBigPaddingBottomRect,
            verifySmallPaddingBottomRect
        )
    }

    /**
     * Returns the same MysteryChildParams instance on every call after the first.
     */
    fun getMysteryParams(): MysteryChildParams {
        return mysteryParams.value
    }

    /**
     * A cached pair is returned untouched, so a later change in screen width does not alter sizes
     * already computed for that column count.
     */
    fun getColumnSize(context: Context, columnCount: Int): Pair<Int, Int> {
        var sizeInfo = mSizeCache[columnCount]
        if (sizeInfo != null) {
            return sizeInfo
        }
        // Screen width minus the spacing in dp: 5 between columns plus 32 in total at the edges
        val width =
            (ScreenUtil.screenWidth - ScreenUtil.dpToPx(
                (columnCount - 1) * 5 + 32
            )).toFloat() / columnCount
        // Converts the float pixel width to dp by dividing by the context's density.
        val widthDp: Float = width / ScreenUtil.density(context)
        // Adding 0.5 before toInt rounds half up for positive values, for example 161.5 becomes
        // 162 and 161.4 becomes 161.
        sizeInfo = Pair((width + 0.5).toInt(), (widthDp + 0.5).toInt())

        mSizeCache.put(columnCount, sizeInfo)
        return sizeInfo
    }
}
