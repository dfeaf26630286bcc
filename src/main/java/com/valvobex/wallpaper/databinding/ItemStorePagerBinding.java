/*
 * Wraps item_store_pager, whose root is a StoreListView. bind casts the root and stores it as both
 * rootView and storeList, so getRoot and storeList return the same object. There are no child
 * lookups, so no missing-view error can occur.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.puzzle.store.StoreListView;

public final class ItemStorePagerBinding implements ViewBinding {

    @NonNull
    private final StoreListView rootView;

    @NonNull
    public final StoreListView storeList;

    private ItemStorePagerBinding(@NonNull StoreListView rootView, @NonNull StoreListView storeList) {
        this.rootView = rootView;
        this.storeList = storeList;
    }

    @NonNull
    @Override
    public StoreListView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStorePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStorePagerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while the attach happens separately below, so bind
        // receives the StoreListView rather than the parent.
        View root = inflater.inflate(R.layout.item_store_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStorePagerBinding bind(@NonNull View rootView) {
        // With no findViewById calls to fail, this check alone turns a null root into a
        // NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the layout root is of any other type.
        StoreListView storeList = (StoreListView) rootView;
        return new ItemStorePagerBinding((StoreListView) rootView, storeList);
    }
}
