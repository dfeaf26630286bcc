package app.ui.callback;

import android.view.View;

import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Second toolbar button: calls onMoveUpClick on the toolbar listener, fetched at click time. The
 * tap is ignored when no listener is set.
 */
public final class DiyToolBarSecondClickListener implements View.OnClickListener {

    public final DiyToolBarView toolBar;

    public DiyToolBarSecondClickListener(DiyToolBarView toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(toolBar, "this$0");
        ItemActionListener listener = toolBar.getToolBarListener();
        if (listener != null) {
            listener.onMoveUpClick();
        }
    }
}
