/*
 * Scales ViewPager2 pages down by distance from the current page and shifts them toward it to
 * close part of the gap that shrinking opens. The offset axis follows the pager's orientation,
 * found by walking from the page up through its RecyclerView parent to the ViewPager2.
 */
package com.valvobex.view

import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class CarouselTransformer(private val minScale: Float = MIN_SCALE) : ViewPager2.PageTransformer {

    companion object {
        private const val MIN_SCALE = 0.9f
    }

    /**
     * Whether the [ViewPager2] holding this [View] scrolls horizontally.
     */
    private fun View.isHorizontal(): Boolean {
        return requireViewPager().orientation == ViewPager2.ORIENTATION_HORIZONTAL
    }

    /**
     * Returns the [ViewPager2] whose [RecyclerView] holds this [View].
     *
     * @throws IllegalStateException If the [View] is not managed by a [ViewPager2].
     */
    private fun View.requireViewPager(): ViewPager2 {
        val parentVp: ViewParent = parent
        val parentParentVp: ViewParent? = parentVp.parent

        if (parentVp is RecyclerView && parentParentVp is ViewPager2) {
            return parentParentVp
        }
        throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
    }

    override fun transformPage(page: View, position: Float) {
        val pageHeight: Float = page.height.toFloat()
        val pageWidth: Float = page.width.toFloat()

        // Scale falls linearly with distance: with minScale 0.9, position 0 gives 1, 0.5 gives
        // 0.95, 1 gives 0.9, and 2 gives 0.8, since position is not clamped.
        val scaleFactor = abs(position) * (minScale - 1) + 1
        val verticalMargin = pageHeight * (1 - scaleFactor) / 2
        val horizontalMargin = pageWidth * (1 - scaleFactor) / 2
        page.pivotY = pageHeight * 0.5f
        page.pivotX = pageWidth * 0.5f
        page.apply {
            if (isHorizontal()) {
                // For a 1000x500 page at position 1 and scale 0.9, horizontalMargin is 50 and
                // verticalMargin is 25, so translationX is -50 + 12.5 = -37.5, pulling the page
                // left toward center.
                translationX = if (position < 0) {
                    horizontalMargin - verticalMargin / 2
                } else {
                    -horizontalMargin + verticalMargin / 2
                }
            } else {
                translationY = if (position < 0) {
                    horizontalMargin - verticalMargin / 2
                } else {
                    -horizontalMargin + verticalMargin / 2
                }
            }
            scaleX = scaleFactor
            scaleY = scaleFactor
        }

    }


}
