/*
 * Animator update listener that shows each animated value as the coins layout's balance text.
 */
package app.listitem;

import android.animation.ValueAnimator;

import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;

public final class CoinsBalanceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CoinsViewLayout layout;

    public CoinsBalanceUpdateListener(CoinsViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        // No attachment or null check is made here; every frame converts the animated value with
        // toString.
        layout.setBalanceText(it.getAnimatedValue().toString());
    }
}
