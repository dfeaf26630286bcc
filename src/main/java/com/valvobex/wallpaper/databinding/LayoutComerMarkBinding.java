/*
 * Binds layout_comer_mark, a FrameLayout root over three images, a ProgressBar and a number text
 * view; the root is exposed again as flComerMark. Both inflate overloads end in bind. bind casts
 * the root first, then resolves the five children by ID in a fixed order. The first null result
 * stops the search and is reported by resource name in a NullPointerException. All fields are
 * final and are set in the private constructor, which only bind calls.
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

public final class LayoutComerMarkBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * flComerMark is not a separate child: bind assigns it the root, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final FrameLayout flComerMark;

    @NonNull
    public final AppCompatImageView ivComerBg;

    @NonNull
    public final AppCompatImageView ivContentLogo;

    @NonNull
    public final AppCompatImageView ivMarkState;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView tvMarkNumber;

    private LayoutComerMarkBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout flComerMark,
            @NonNull AppCompatImageView ivComerBg,
            @NonNull AppCompatImageView ivContentLogo,
            @NonNull AppCompatImageView ivMarkState,
            @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView tvMarkNumber) {
        this.rootView = rootView;
        this.flComerMark = flComerMark;
        this.ivComerBg = ivComerBg;
        this.ivContentLogo = ivContentLogo;
        this.ivMarkState = ivMarkState;
        this.loadingBar = loadingBar;
        this.tvMarkNumber = tvMarkNumber;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComerMarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is left unattached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComerMarkBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind gets the layout root rather than the parent; the
        // addView below attaches it when asked.
        View root = inflater.inflate(R.layout.layout_comer_mark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComerMarkBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        FrameLayout flComerMark = (FrameLayout) rootView;

        // The root cast comes before this block, so a root of another type throws
        // ClassCastException before any ID is checked.
        int id;
        // The order is iv_comer_bg, iv_content_logo, iv_mark_state, loading_bar, tv_mark_number.
        // Example: if only iv_mark_state and tv_mark_number are absent, two lookups pass, the
        // third breaks, and the message names iv_mark_state.
        missingId: {
            id = R.id.iv_comer_bg;
            AppCompatImageView ivComerBg = rootView.findViewById(id);
            if (ivComerBg == null) {
                break missingId;
            }

            id = R.id.iv_content_logo;
            AppCompatImageView ivContentLogo = rootView.findViewById(id);
            if (ivContentLogo == null) {
                break missingId;
            }

            id = R.id.iv_mark_state;
            AppCompatImageView ivMarkState = rootView.findViewById(id);
            if (ivMarkState == null) {
                break missingId;
            }

            // loading_bar is also used in three other layouts bound here. findViewById searches
            // only this root's tree, so the match always comes from this layout.
            id = R.id.loading_bar;
            ProgressBar loadingBar = rootView.findViewById(id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.tv_mark_number;
            AppCompatTextView tvMarkNumber = rootView.findViewById(id);
            if (tvMarkNumber == null) {
                break missingId;
            }

            return new LayoutComerMarkBinding((FrameLayout) rootView, flComerMark, ivComerBg,
                    ivContentLogo, ivMarkState, loadingBar, tvMarkNumber);
        }
        // This point is reachable only through a break, with id holding the ID of the first lookup
        // that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
