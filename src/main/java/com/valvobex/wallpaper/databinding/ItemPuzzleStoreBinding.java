/*
 * Binds the store row layout item_puzzle_store to a ConstraintLayout root and five child views
 * held in final fields, so callers reach them without repeated lookups. Both inflate overloads end
 * in bind. bind looks up each child by ID in a fixed order and returns a fully populated binding,
 * or throws a NullPointerException naming the first ID it could not find. The constructor is
 * private, so bind is the only way to create an instance.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemPuzzleStoreBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
     * type fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivRewardAction;

    @NonNull
    public final AppCompatImageView ivStoreAction;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final AppCompatTextView tvCoinAction;

    @NonNull
    public final AppCompatTextView tvStoreTitle;

    private ItemPuzzleStoreBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivRewardAction,
            @NonNull AppCompatImageView ivStoreAction,
            @NonNull ProgressBar loadingBar,
            @NonNull AppCompatTextView tvCoinAction,
            @NonNull AppCompatTextView tvStoreTitle) {
        this.rootView = rootView;
        this.ivRewardAction = ivRewardAction;
        this.ivStoreAction = ivStoreAction;
        this.loadingBar = loadingBar;
        this.tvCoinAction = tvCoinAction;
        this.tvStoreTitle = tvStoreTitle;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPuzzleStoreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPuzzleStoreBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that the returned view is the layout root;
        // inflating attached would return the parent, and bind would run against the wrong view.
        // The parent is still passed so it can supply layout params, and the addView below does
        // the attaching when asked.
        View root = inflater.inflate(R.layout.item_puzzle_store, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPuzzleStoreBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block to the throw below, with id still holding the
        // ID that was not found. Reaching the return means all five views exist.
        missingId: {
            id = R.id.iv_reward_action;
            AppCompatImageView ivRewardAction = rootView.findViewById(id);
            if (ivRewardAction == null) {
                break missingId;
            }

            id = R.id.iv_store_action;
            AppCompatImageView ivStoreAction = rootView.findViewById(id);
            if (ivStoreAction == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = rootView.findViewById(id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.tv_coin_action;
            AppCompatTextView tvCoinAction = rootView.findViewById(id);
            if (tvCoinAction == null) {
                break missingId;
            }

            id = R.id.tv_store_title;
            AppCompatTextView tvStoreTitle = rootView.findViewById(id);
            if (tvStoreTitle == null) {
                break missingId;
            }

            // The root cast runs only after every lookup has succeeded, so a missing child is
            // reported before a wrong root type would be.
            return new ItemPuzzleStoreBinding((ConstraintLayout) rootView, ivRewardAction,
                    ivStoreAction, loadingBar, tvCoinAction, tvStoreTitle);
        }
        // Example: if tv_coin_action is absent, the first three lookups pass and id holds
        // R.id.tv_coin_action, so the message ends with that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
