/*
 * Binds a mystery-gift list item whose root is a RatioLinearLayout holding an image, a title and a
 * verify button. The constructor maps the views into a four-slot array, hands slots 1 to 3 to the
 * base class and keeps slot 0 as the root. It then calls invalidateAll, so the first
 * executeBindings pass sets the root's ratio from ScreenUtil.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wallpapers.tech.hd.valvobex.R;

public class WallpaperItemMysteryBindingImpl extends WallpaperItemMysteryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here are indexes into the array that mapBindings builds; slot 0 holds the
        // root view, which has no entry.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivMysteryGift, 1);
        sViewsWithIds.put(R.id.tvMysteryTitle, 2);
        sViewsWithIds.put(R.id.btnMysteryVerify, 3);
    }
    // views
    @NonNull
    private final com.valvobex.view.RatioLinearLayout mboundView0;

    public WallpaperItemMysteryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WallpaperItemMysteryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class gets slots 3, 1 and 2 in that order. Zero local fields are declared, so
        // nothing is observed and onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (com.valvobex.view.RatioLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the flag. Bit 0 is the only flag executeBindings
                // tests, so this one bit is enough to make it reapply the ratio.
                mDirtyFlags = 0b1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is recognised, yet true is returned for every id and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0b1L) != 0) {
            com.valvobex.view.RatioLinearLayout view = this.mboundView0;
            // only a positive ratio is applied to the item layout
            float ratio = app.util.ScreenUtil.getItemRatio(getRoot().getContext());
            // A ratio of zero or less leaves the layout's existing ratio in place; for example 1.5
            // is applied, while 0.0 or -1 is skipped.
            if (ratio > 0.0f) {
                view.setRatio(ratio);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
