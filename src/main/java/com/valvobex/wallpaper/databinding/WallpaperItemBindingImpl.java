/*
 * Binds the wallpaper_item layout, whose root is a CardView, and applies an aspect ratio from
 * RatioUtils to the image view when bindings run. mapBindings fills five slots. Slot 0 is the
 * root, slot 1 is the image view, and slots 2 to 4 are the views listed in sViewsWithIds.
 * executeBindings acts only on the 0x2 full-rebind bit, which invalidateAll sets.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.util.RatioUtils;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.data.model.Wallpaper;

public class WallpaperItemBindingImpl extends WallpaperItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The tag image, value frame and value text are found by id into slots 2, 3 and 4; the
        // root and the image view are not in this map and fill slots 0 and 1.
        sViewsWithIds.put(R.id.tagIV, 2);
        sViewsWithIds.put(R.id.valueLayout, 3);
        sViewsWithIds.put(R.id.valueTV, 4);
    }
    @NonNull
    private final CardView mboundView0;

    public WallpaperItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 5 matches the highest index used below, bindings[4], plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WallpaperItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RatioImageView) bindings[1]
            , (ImageView) bindings[2]
            , (FrameLayout) bindings[3]
            , (TextView) bindings[4]
            );
        this.imageView.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The initial full rebind makes the first executeBindings compute and apply the ratio.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, leaving exactly the bit that executeBindings
                // checks.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Variable id 5 is the wallpaper variable; any other id returns false and leaves the
        // binding untouched.
        if (5 == variableId) {
            setWallpaper((Wallpaper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWallpaper(@Nullable Wallpaper Wallpaper) {
        this.mWallpaper = Wallpaper;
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
        // Example: after construction the mask is 0x2, so the ratio is read once; later passes
        // whose mask lacks 0x2 skip this block.
        if ((dirtyFlags & 0x2L) != 0) {
            RatioImageView ratioImageView = this.imageView;
            // The ratio comes from the root view's context, not from the bound wallpaper.
            float ratio = RatioUtils.getImageRatio(getRoot().getContext());
            // only a positive ratio is applied to the image view
            if (ratio > 0.0F) {
                // A zero or negative ratio leaves whatever ratio the view already had.
                ratioImageView.setRatio(ratio);
            }
        }
    }
    // dirty flags: 0x1L wallpaper changed, 0x2L full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
