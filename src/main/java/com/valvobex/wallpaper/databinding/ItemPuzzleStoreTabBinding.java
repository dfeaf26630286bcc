/*
 * Binds item_puzzle_store_tab, a LinearLayout root holding an image and a text view. inflate leads
 * into bind, which finds the two children by ID and throws, naming the ID, if either is missing.
 * The root is exposed twice, through getRoot and as llTabView, and both are the same LinearLayout
 * object.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemPuzzleStoreTabBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivTabAction;

    @NonNull
    public final LinearLayout llTabView;

    @NonNull
    public final AppCompatTextView tvTabText;

    private ItemPuzzleStoreTabBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivTabAction,
            @NonNull LinearLayout llTabView,
            @NonNull AppCompatTextView tvTabText) {
        this.rootView = rootView;
        this.ivTabAction = ivTabAction;
        this.llTabView = llTabView;
        this.tvTabText = tvTabText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPuzzleStoreTabBinding inflate(@NonNull LayoutInflater inflater) {
        // This form passes no parent, so nothing is attached and no parent layout params are
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPuzzleStoreTabBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added to the parent afterwards when asked, so bind
        // gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.item_puzzle_store_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPuzzleStoreTabBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // A break jumps straight to the throw with id set to the missing view's ID. iv_tab_action
        // is checked before tv_tab_text, so when both are absent the error names iv_tab_action.
        missingId: {
            id = R.id.iv_tab_action;
            AppCompatImageView ivTabAction = rootView.findViewById(id);
            if (ivTabAction == null) {
                break missingId;
            }

            // llTabView is the root itself, not a looked-up child, so it needs no null check.
            // Changes made through it affect the same view that getRoot returns.
            LinearLayout llTabView = (LinearLayout) rootView;

            id = R.id.tv_tab_text;
            AppCompatTextView tvTabText = rootView.findViewById(id);
            if (tvTabText == null) {
                break missingId;
            }

            return new ItemPuzzleStoreTabBinding((LinearLayout) rootView, ivTabAction, llTabView,
                    tvTabText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
