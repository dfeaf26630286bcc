/*
 * Each animation frame sets the view's rotation from the animated Int, then schedules a redraw.
 */
package app.lucky.draw.view

import android.animation.ValueAnimator
import androidx.core.view.ViewCompat
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView

class LuckyUpdateListener(private val view: LuckyView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Keeps negatives in 0..359: -30 gives (-30 + 360) % 360 = 330.
        view.rotationAngle = ((animation.animatedValue as Int) % 360 + 360) % 360
        ViewCompat.postInvalidateOnAnimation(view)
    }
}
