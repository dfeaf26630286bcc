/*
 * Binds layout_coins_view, a FrameLayout root holding the coin image coinIV and the balance text
 * view coinsBalanceTV. bind looks up both by ID, coinIV first. It either returns the binding or
 * throws a NullPointerException naming the view not found.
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

public final class LayoutCoinsViewBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView coinIV;

    @NonNull
    public final AppCompatTextView coinsBalanceTV;

    private LayoutCoinsViewBinding(
            @NonNull FrameLayout rootView,
            @NonNull AppCompatImageView coinIV,
            @NonNull AppCompatTextView coinsBalanceTV) {
        this.rootView = rootView;
        this.coinIV = coinIV;
        this.coinsBalanceTV = coinsBalanceTV;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCoinsViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root stays unattached and receives no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCoinsViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added below only when requested, so bind always sees the
        // FrameLayout root.
        View root = inflater.inflate(R.layout.layout_coins_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCoinsViewBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // A break skips the return and lands on the throw, with id still set to the failed
        // lookup's ID. Once both views are found, the FrameLayout cast is the only step left that
        // can fail.
        missingId: {
            id = R.id.coinIV;
            AppCompatImageView coinIV = rootView.findViewById(id);
            if (coinIV == null) {
                break missingId;
            }

            id = R.id.coinsBalanceTV;
            AppCompatTextView coinsBalanceTV = rootView.findViewById(id);
            if (coinsBalanceTV == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a FrameLayout.
            return new LayoutCoinsViewBinding((FrameLayout) rootView, coinIV, coinsBalanceTV);
        }
        // Example: if coinsBalanceTV is missing, the coinIV lookup passes and id is
        // R.id.coinsBalanceTV, so the message names that ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
