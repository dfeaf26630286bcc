/*
 * Shows the animator's current animated value as text in the activity's coins balance view, once
 * per invocation.
 */
package app.wallpaper.detail

import android.animation.ValueAnimator
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity

class CoinsBalanceUpdater(
    private val activity: WallpaperDetailActivity,
    private val animator: ValueAnimator,
) : () -> Unit {

    override fun invoke() {

        activity.binding.coinsBalanceTV.text = animator.animatedValue.toString()
    }
}
