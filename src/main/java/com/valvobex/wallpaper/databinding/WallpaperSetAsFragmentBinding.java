/*
 * Caches the ten child views of the set-as fragment layout under a RelativeLayout root: three
 * option texts, two dividers, an ad card, a progress frame, two spacers and a touch view. inflate
 * creates the layout and delegates to bind. bind resolves every view by id in declaration order
 * and builds the binding only when all ten exist. A missing view raises a NullPointerException
 * naming its resource, so callers can read any field without a null check.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class WallpaperSetAsFragmentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CardView adFrame;

    @NonNull
    public final Space bottomSpace;

    /**
     * This field is bound as a FrameLayout, so the view carrying this id in the layout must be a
     * FrameLayout or a subclass of it.
     */
    @NonNull
    public final FrameLayout progressBar;

    /**
     * The dividers and touchView are held as plain View, so any view type with these ids is
     * accepted.
     */
    @NonNull
    public final View setAsBothDivider;

    @NonNull
    public final TextView setAsBothTV;

    @NonNull
    public final View setAsScreenlockDivider;

    @NonNull
    public final TextView setAsScreenlockTV;

    @NonNull
    public final TextView setAsWallpaperTV;

    @NonNull
    public final Space topSpace;

    @NonNull
    public final View touchView;

    private WallpaperSetAsFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView adFrame, @NonNull Space bottomSpace,
            @NonNull FrameLayout progressBar, @NonNull View setAsBothDivider,
            @NonNull TextView setAsBothTV, @NonNull View setAsScreenlockDivider,
            @NonNull TextView setAsScreenlockTV, @NonNull TextView setAsWallpaperTV,
            @NonNull Space topSpace, @NonNull View touchView) {
        this.rootView = rootView;
        this.adFrame = adFrame;
        this.bottomSpace = bottomSpace;
        this.progressBar = progressBar;
        this.setAsBothDivider = setAsBothDivider;
        this.setAsBothTV = setAsBothTV;
        this.setAsScreenlockDivider = setAsScreenlockDivider;
        this.setAsScreenlockTV = setAsScreenlockTV;
        this.setAsWallpaperTV = setAsWallpaperTV;
        this.topSpace = topSpace;
        this.touchView = touchView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WallpaperSetAsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperSetAsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params for that
        // parent while still returning the layout root. A request to attach with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.wallpaper_set_as_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WallpaperSetAsFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. The first null breaks out of the block with id naming that
        // view, and later views are not checked; for example, a missing progressBar is reported
        // even if touchView is also absent.
        missingId: {
            id = R.id.adFrame;
            CardView adFrame = rootView.findViewById(id);
            if (adFrame == null) {
                break missingId;
            }

            id = R.id.bottomSpace;
            Space bottomSpace = rootView.findViewById(id);
            if (bottomSpace == null) {
                break missingId;
            }

            id = R.id.progressBar;
            FrameLayout progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.setAsBothDivider;
            View setAsBothDivider = rootView.findViewById(id);
            if (setAsBothDivider == null) {
                break missingId;
            }

            id = R.id.setAsBothTV;
            TextView setAsBothTV = rootView.findViewById(id);
            if (setAsBothTV == null) {
                break missingId;
            }

            id = R.id.setAsScreenlockDivider;
            View setAsScreenlockDivider = rootView.findViewById(id);
            if (setAsScreenlockDivider == null) {
                break missingId;
            }

            id = R.id.setAsScreenlockTV;
            TextView setAsScreenlockTV = rootView.findViewById(id);
            if (setAsScreenlockTV == null) {
                break missingId;
            }

            id = R.id.setAsWallpaperTV;
            TextView setAsWallpaperTV = rootView.findViewById(id);
            if (setAsWallpaperTV == null) {
                break missingId;
            }

            id = R.id.topSpace;
            Space topSpace = rootView.findViewById(id);
            if (topSpace == null) {
                break missingId;
            }

            id = R.id.touchView;
            View touchView = rootView.findViewById(id);
            if (touchView == null) {
                break missingId;
            }

            // This line is reached only when all ten lookups succeed. The cast assumes the layout
            // root is a RelativeLayout.
            return new WallpaperSetAsFragmentBinding((RelativeLayout) rootView, adFrame, bottomSpace,
                    progressBar, setAsBothDivider, setAsBothTV, setAsScreenlockDivider,
                    setAsScreenlockTV, setAsWallpaperTV, topSpace, touchView);
        }
        // getResourceName turns the failing id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
