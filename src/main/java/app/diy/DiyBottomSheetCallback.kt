/*
 * Keeps a bottom sheet's background in step with its drag position, using the shared
 * bottomSheetBackgrounds triple. It also passes the expanded and collapsed states on to the two
 * callbacks.
 */
package app.diy

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DiyBottomSheetCallback(
    private val onCollapsed: () -> Unit,
    private val onExpanded: () -> Unit
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                onExpanded.invoke()
            }
            // On collapse the background is reset to the triple's second drawable before
            // onCollapsed runs; expanding changes no background here.
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val pairBg = bottomSheetBackgrounds
                bottomSheet.background = pairBg.second
                onCollapsed.invoke()
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val pairBg = bottomSheetBackgrounds
        // Switch the sheet background once it is dragged past 15% of its range
        if (slideOffset >= 0.15f) {
            // The inequality checks set each drawable once per crossing rather than on every slide
            // event.
            if (bottomSheet.background != pairBg.third) {
                bottomSheet.background = pairBg.third
            }
        } else if (bottomSheet.background != pairBg.second) {
            bottomSheet.background = pairBg.second
        }
    }
}
