/*
 * Runnable that, when run, fires the preview surface view's load-end callback if one is set.
 */
package app.ui.detail.animation;

import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ParallaxLoadEndRunnable implements Runnable {

    public final ParallaxPreviewSurfaceView view;

    public ParallaxLoadEndRunnable(ParallaxPreviewSurfaceView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ParallaxPreviewSurfaceView view = this.view;
        Intrinsics.checkNotNullParameter(view, "this$0");
        // The callback is fetched on each run, not at construction, so the one registered when the
        // runnable executes is called; null makes the run a no-op.
        Function0<Unit> listener = view.getOnParallaxLoadEnd();
        if (listener != null) {
            listener.invoke();
        }
    }
}
