/*
 * Runs startCallback when the animation starts. When it ends, the listener sets the mystery view
 * to GONE before calling endCallback. A cancelled animation also reaches onAnimationEnd, so it
 * hides the view too.
 */
package app.ui.detail.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView

class MysteryAnimatorListener(
    private val mysteryView: MysteryWallpaperView,
    private val endCallback: () -> Unit,
    private val startCallback: () -> Unit
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        mysteryView.visibility = View.GONE
        endCallback()
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        startCallback()
    }
}
