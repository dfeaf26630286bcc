/*
 * Mystery-animation end callback for ParallaxDetailFragment: hides its mysteryView, then reports
 * the end to sharedViewModel.
 */
package app.ui.detail.mystery

import com.valvobex.view.hide as gone
import com.valvobex.wallpaper.ui.detail.child.ParallaxDetailFragment

class ParallaxDetailMysteryEndAction(
    private val fragment: ParallaxDetailFragment
) : () -> Unit {
    override fun invoke() {
        val mysteryView = fragment.binding.mysteryView
        mysteryView.gone()

        fragment.sharedViewModel.onMysteryAnimEndEvent()
    }
}
