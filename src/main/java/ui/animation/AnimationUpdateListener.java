/*
 * Adapts ValueAnimator updates to a one-argument Kotlin function, turning each frame's animated
 * value into a string with toString before the callback runs.
 */
package ui.animation;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Function1 callback;

    public AnimationUpdateListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        callback.invoke(valueAnimator.getAnimatedValue().toString());
    }
}
