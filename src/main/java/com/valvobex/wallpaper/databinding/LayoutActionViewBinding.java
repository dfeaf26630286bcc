/*
 * Binds layout_action_view, a FrameLayout root holding a logo image and a text view. inflate
 * passes the inflated root to bind, which resolves iv_action_logo and then tv_text by ID. It
 * returns the binding, or throws a NullPointerException naming whichever view is missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutActionViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivActionLogo;

    @NonNull
    public final AppCompatTextView tvText;

    private LayoutActionViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivActionLogo,
            @NonNull AppCompatTextView tvText) {
        this.rootView = rootView;
        this.ivActionLogo = ivActionLogo;
        this.tvText = tvText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActionViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, nothing is attached and no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActionViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added explicitly when attachToParent is true, so bind always
        // gets the layout root.
        View root = inflater.inflate(R.layout.layout_action_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActionViewBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // If iv_action_logo is absent, the break fires before tv_text is looked up, so the message
        // names iv_action_logo even when both views are missing.
        missingId: {
            id = R.id.iv_action_logo;
            AppCompatImageView ivActionLogo = rootView.findViewById(id);
            if (ivActionLogo == null) {
                break missingId;
            }

            id = R.id.tv_text;
            AppCompatTextView tvText = rootView.findViewById(id);
            if (tvText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after both children are found; any other root
            // type throws ClassCastException here.
            return new LayoutActionViewBinding((FrameLayout) rootView, ivActionLogo, tvText);
        }
        // id still holds the ID whose lookup returned null, and getResourceName turns it into a
        // readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
