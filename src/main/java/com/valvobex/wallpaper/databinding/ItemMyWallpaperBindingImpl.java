/*
 * Concrete binding for item_my_wallpaper. The constructor collects the layout's views into a
 * five-slot array, with the CardView root at 0, the image at 1, and slots 2 to 4 from
 * sViewsWithIds. It passes them up, then marks the binding dirty and requests a rebind.
 * executeBindings later takes and clears mDirtyFlags under the lock. When the invalidate bit 0x2
 * is set, it applies the screen ratio to the image. setVariable routes variable id 5 to
 * setWallpaper, which only stores the value.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.util.ScreenUtil;

import com.wallpapers.tech.hd.valvobex.R;

public class ItemMyWallpaperBindingImpl extends ItemMyWallpaperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to array slots. The root and image view are not listed here, yet still
        // fill slots 0 and 1; the constructor clears their tags once they are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tagIV, 2);
        sViewsWithIds.put(R.id.valueLayout, 3);
        sViewsWithIds.put(R.id.valueTV, 4);
    }

    @NonNull
    private final CardView mboundView0;

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observed field exists and this always
        // reports no change.
        return false;
    }

    public ItemMyWallpaperBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array length, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5 , sIncludes, sViewsWithIds));
    }

    private ItemMyWallpaperBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.valvobex.view.RatioImageView) bindings[1], (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[3], (android.widget.TextView) bindings[4]
        );
        this.imageView.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than adding to them, leaving only the invalidate bit
                // set for the next executeBindings.
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unserviced bit counts as pending; once executeBindings has cleared the flags,
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the id of the wallpaper variable
        if (5 == variableId) {
            setWallpaper((com.valvobex.wallpaper.data.model.Wallpaper) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWallpaper(@Nullable com.valvobex.wallpaper.data.model.Wallpaper Wallpaper) {
        // Only stores the value. It sets no dirty bit and requests no rebind, so the views are not
        // refreshed by this call.
        this.mWallpaper = Wallpaper;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means changes made during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only the invalidate bit triggers the resize. After the constructor, the flags are 0x2,
        // so the ratio is read once; a later pass with no bits set changes nothing.
        if ((dirtyFlags & 0x2l) != 0) {
                    float ratio = ScreenUtil.getScreenRatio(getRoot().getContext());
                    // Only a positive ratio is applied to the image.
                    if (ratio > 0.0F) {
                        this.imageView.setRatio(ratio);
                    }
        }
    }

    /**
     * Starts as all ones. The constructor's invalidateAll then narrows it to 0x2 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
