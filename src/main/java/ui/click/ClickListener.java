package ui.click;

import android.view.View;

/**
 * A [View.OnClickListener] that forwards each click together with a fixed `position`
 * to a [ClickCallback].
 *
 * @property callback the callback that receives the position and the clicked view
 * @property position the position passed to the callback
 */
public final class ClickListener implements View.OnClickListener {

    public final ClickCallback callback;

    public final int position;

    /**
     * The internal callback that is used in the [ClickListener] to receive the [position]
     * and the clicked view.
     */
    public interface ClickCallback {
        void _internalCallbackOnClick(int position, View view);
    }

    /**
     * The position is fixed at construction and never re-read, so a listener kept after its item
     * moves reports the old position.
     */
    public ClickListener(ClickCallback clickCallback, int i) {
        this.callback = clickCallback;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // The view passed is the one clicked, which lets one callback serve many views.
        callback._internalCallbackOnClick(position, view);
    }
}
