/*
 * Animator update listener that writes each animated value, converted with toString, into the
 * check-in dialog's coin balance label while the animation runs.
 */
package app.listitem;

import android.animation.ValueAnimator;

import com.valvobex.wallpaper.ui.coins.ContinuousCheckInDialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInBalanceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ContinuousCheckInDialogFragment fragment;

    public CheckInBalanceUpdateListener(ContinuousCheckInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        ContinuousCheckInDialogFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Frames that arrive after the fragment is no longer added are skipped, so its view
        // binding is not touched then.
        if (fragment.isAdded()) {
            fragment.getViewBinding().coinsBalanceTV.setText(it.getAnimatedValue().toString());
        }
    }
}
