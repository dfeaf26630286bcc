/*
 * Holds the views of the watch-more dialog layout under a RelativeLayout root: two message texts,
 * an OK text and a touch view. The three-argument inflate uses the parent only for layout
 * parameters and attaches by hand when asked, then hands off to bind. bind looks up the four views
 * in a fixed order and throws a NullPointerException naming the first missing id. A binding that
 * is constructed therefore has every field set.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class WatchMoreDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView message1TV;

    @NonNull
    public final TextView message2TV;

    @NonNull
    public final TextView okTV;

    /**
     * Held as a plain View, so any view type carrying this id satisfies bind.
     */
    @NonNull
    public final View touchView;

    private WatchMoreDialogFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView message1TV, @NonNull TextView message2TV, @NonNull TextView okTV,
            @NonNull View touchView) {
        this.rootView = rootView;
        this.message1TV = message1TV;
        this.message2TV = message2TV;
        this.okTV = okTV;
        this.touchView = touchView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WatchMoreDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the caller must place the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WatchMoreDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, the call throws at addView, because parent
        // is used without a check.
        View root = inflater.inflate(R.layout.watch_more_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WatchMoreDialogFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends every failed lookup to one shared error path, with id left at
        // the view that was missing. For example, a layout lacking okTV fails after both message
        // views were found, and touchView is never looked up.
        missingId: {
            id = R.id.message1TV;
            TextView message1TV = rootView.findViewById(id);
            if (message1TV == null) {
                break missingId;
            }

            id = R.id.message2TV;
            TextView message2TV = rootView.findViewById(id);
            if (message2TV == null) {
                break missingId;
            }

            id = R.id.okTV;
            TextView okTV = rootView.findViewById(id);
            if (okTV == null) {
                break missingId;
            }

            id = R.id.touchView;
            View touchView = rootView.findViewById(id);
            if (touchView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type throws
            // ClassCastException.
            return new WatchMoreDialogFragmentBinding((RelativeLayout) rootView, message1TV,
                    message2TV, okTV, touchView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
