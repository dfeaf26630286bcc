/*
 * Click handler that forwards a tap to the mystery wallpaper view's try-unlock callback, which is
 * read from the view at click time.
 */
package app.ui.detail.animation;

import android.view.View;

import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MysteryTryUnlockButtonListener implements View.OnClickListener {

    public final MysteryWallpaperView view;

    public MysteryTryUnlockButtonListener(MysteryWallpaperView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        MysteryWallpaperView view = this.view;
        Intrinsics.checkNotNullParameter(view, "this$0");
        // When no try-unlock callback is set the tap does nothing; a null view instead throws at
        // the check above.
        Function0<Unit> adCallback = view.getOnTryUnlockListener();
        if (adCallback != null) {
            adCallback.invoke();
        }
    }
}
