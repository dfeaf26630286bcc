/*
 * Wraps item_set_wp_success_header, whose root is a single AppCompatTextView. bind does no ID
 * lookups. It casts the root and stores it as both rootView and tvSuccess, so the two refer to one
 * view.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemSetWpSuccessHeaderBinding implements ViewBinding {

    @NonNull
    private final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView tvSuccess;

    private ItemSetWpSuccessHeaderBinding(@NonNull AppCompatTextView rootView,
            @NonNull AppCompatTextView tvSuccess) {
        this.rootView = rootView;
        this.tvSuccess = tvSuccess;
    }

    @NonNull
    @Override
    public AppCompatTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSetWpSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSetWpSuccessHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind always receives the text view root; the addView below
        // attaches it when requested.
        View root = inflater.inflate(R.layout.item_set_wp_success_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSetWpSuccessHeaderBinding bind(@NonNull View rootView) {
        // With no child lookups, this is the only place a null root is reported, as a
        // NullPointerException carrying the parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an AppCompatTextView throws ClassCastException here.
        AppCompatTextView tvSuccess = (AppCompatTextView) rootView;
        return new ItemSetWpSuccessHeaderBinding((AppCompatTextView) rootView, tvSuccess);
    }
}
