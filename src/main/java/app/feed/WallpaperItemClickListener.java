/*
 * Click handler that ties one wallpaper to a one-argument callback, so a tap on any view it is set
 * on passes that same wallpaper to the callback.
 */
package app.feed;

import android.view.View;

import com.valvobex.wallpaper.data.model.Wallpaper;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperItemClickListener implements View.OnClickListener {
    public final Function1 onItemClick;

    public final Wallpaper wallpaper;

    public WallpaperItemClickListener(Function1 function1, Wallpaper wallpaper) {
        this.onItemClick = function1;
        this.wallpaper = wallpaper;
    }

    @Override
    public final void onClick(View it) {
        Function1 onItemClick = this.onItemClick;
        Wallpaper item = this.wallpaper;
        // Both captured values are checked for null at click time, not in the constructor, so a
        // null one throws here before the callback runs.
        Intrinsics.checkNotNullParameter(onItemClick, "$onItemClick");
        Intrinsics.checkNotNullParameter(item, "$wallpaper");
        onItemClick.invoke(item);
    }
}
