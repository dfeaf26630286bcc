/*
 * Binds layout_button_ad, a FrameLayout root over an image, a ProgressBar and a text view; the
 * root is exposed both through getRoot and as flAdGroup. inflate defers to bind. bind casts the
 * root first, then resolves the three children in order, and either returns the binding or throws
 * a NullPointerException with the first missing ID's name.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutButtonAdBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flAdGroup;

    @NonNull
    public final AppCompatImageView ivAdView;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView tvText;

    private LayoutButtonAdBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout flAdGroup,
            @NonNull AppCompatImageView ivAdView,
            @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView tvText) {
        this.rootView = rootView;
        this.flAdGroup = flAdGroup;
        this.ivAdView = ivAdView;
        this.loadingBar = loadingBar;
        this.tvText = tvText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutButtonAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutButtonAdBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the FrameLayout root rather than the parent;
        // the parent still supplies layout params.
        View root = inflater.inflate(R.layout.layout_button_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutButtonAdBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        FrameLayout flAdGroup = (FrameLayout) rootView;

        // The root cast above runs before any lookup. A root of the wrong type therefore fails
        // with ClassCastException even when every child is present.
        int id;
        // The order is iv_ad_view, loading_bar, tv_text. Example: with only tv_text missing, the
        // first two lookups pass and id is R.id.tv_text when the break fires.
        missingId: {
            id = R.id.iv_ad_view;
            AppCompatImageView ivAdView = rootView.findViewById(id);
            if (ivAdView == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = rootView.findViewById(id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.tv_text;
            AppCompatTextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // flAdGroup and the first constructor argument are the same FrameLayout, so changes
            // through either affect the view that getRoot returns.
            return new LayoutButtonAdBinding((FrameLayout) rootView, flAdGroup, ivAdView,
                    loadingBar, tvText);
        }
        // This point is reached only through a break, with id holding the ID whose lookup returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
