/*
 * Click handler that forwards a tap on the coins layout to the layout's coin layout click
 * callback.
 */
package app.listitem;

import android.view.View;

import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CoinLayoutClickListener implements View.OnClickListener {
    public final CoinsViewLayout layout;

    public CoinLayoutClickListener(CoinsViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        CoinsViewLayout layout = this.layout;
        Intrinsics.checkNotNullParameter(layout, "this$0");
        // The callback is read at click time, so replacing it on the layout takes effect without a
        // new listener; when it is null the tap does nothing.
        Function0<Unit> coinLayoutClick = layout.getCoinLayoutClick();
        if (coinLayoutClick != null) {
            coinLayoutClick.invoke();
        }
    }
}
