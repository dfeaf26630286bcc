/*
 * Binds layout_action_ad_text, a FrameLayout root over an image, a LinearLayout, a ProgressBar and
 * a text view. Both inflate overloads end in bind. bind finds the four children by ID in order,
 * then either builds the binding or throws a NullPointerException with the first missing view's
 * resource name. The fields are final and are set once, in the private constructor.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutActionAdTextBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView ivAction;

    @NonNull
    public final LinearLayout llTextAction;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView tvText;

    private LayoutActionAdTextBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView ivAction,
            @NonNull LinearLayout llTextAction,
            @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView tvText) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.llTextAction = llTextAction;
        this.loadingBar = loadingBar;
        this.tvText = tvText;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutActionAdTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutActionAdTextBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. If it were attached here, inflate would return the parent,
        // and the lookups and the root cast would run against the wrong view.
        View root = inflater.inflate(R.layout.layout_action_ad_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutActionAdTextBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // Lookups run in the order iv_action, ll_text_action, loading_bar, tv_text. A break leaves
        // the block with id set to the ID that failed, so only the first missing view is reported.
        missingId: {
            id = R.id.iv_action;
            AppCompatImageView ivAction = rootView.findViewById(id);
            if (ivAction == null) {
                break missingId;
            }

            id = R.id.ll_text_action;
            LinearLayout llTextAction = rootView.findViewById(id);
            if (llTextAction == null) {
                break missingId;
            }

            // loading_bar is also used in item_puzzle_store. findViewById searches only this
            // root's tree, so the match comes from this layout.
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

            // The FrameLayout cast runs after all four lookups, so a wrong root type shows up as
            // ClassCastException only once every child has been found.
            return new LayoutActionAdTextBinding((FrameLayout) rootView, ivAction, llTextAction,
                    loadingBar, tvText);
        }
        // getResourceName turns the int ID into its package:type/entry form; for example, a
        // missing tv_text gives a name ending in id/tv_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
