/*
 * When the animation ends, fades the still-added fragment's root view to transparent, then pops
 * the back stack through PopBackStackRunnable.
 */
package app.listitem

import android.animation.Animator
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInDialogFragment

class CheckInAnimatorListener(private val fragment: ContinuousCheckInDialogFragment) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Stops if the fragment was removed before the animation ended.
        if (!fragment.isAdded) {
            return
        }
        fragment.viewBinding.root.animate().alpha(0f).withEndAction(
            PopBackStackRunnable(fragment)
        )
    }

}
