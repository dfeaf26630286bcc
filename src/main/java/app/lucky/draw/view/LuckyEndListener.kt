/*
 * When the animation ends, reads the view's current index and passes it to the view's onLuckyEnd
 * callback, doing nothing if that callback is null.
 */
package app.lucky.draw.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView

class LuckyEndListener(private val view: LuckyView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        val currentIndex = view.getCurrentIndex()
        val onLuckyEnd = view.onLuckyEnd
        onLuckyEnd?.let { callback -> callback(currentIndex) }
    }
}
