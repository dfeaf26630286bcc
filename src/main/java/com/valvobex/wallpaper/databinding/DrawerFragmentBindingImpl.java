/*
 * Implements the drawer list binding by keeping a bit mask of pending changes, observing the view
 * model's drawer-items LiveData, and on each pass giving the current list to the RecyclerView's
 * adapter when that adapter is a DrawerAdapter. Setting a view model or a change reported through
 * the LiveData sets a bit and requests a rebind. executeBindings then takes and clears the mask
 * under the lock and re-reads everything from the view model. The constructor ends with
 * invalidateAll, so a first binding pass is always scheduled.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.Item;

import com.valvobex.wallpaper.ui.drawer.DrawerAdapter;
import com.valvobex.wallpaper.ui.drawer.DrawerViewModel;

import java.util.List;

public class DrawerFragmentBindingImpl extends DrawerFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 1 marks a drawer-items LiveData change, bit 2 a replaced view model, and bit 4 a full
     * invalidation; executeBindings tests all three with mask 7.
     */
    private long mDirtyFlags = -1L;

    public DrawerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings collects the layout's views into an array sized for one entry, and index 0
        // becomes drawerRV in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1,
                sIncludes, sViewsWithIds));
    }

    /**
     * Only fieldId 0 marks the items dirty and returns true; any other id returns false, so no
     * rebind follows.
     */
    private boolean onChangeViewmodelDrawerItems(LiveData<List<Item>> drawerItems, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the whole mask with bit 4 rather than OR-ing it in; because 4 is inside
            // mask 7, the next pass still re-reads everything.
            mDirtyFlags = 1L << 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work while any bit is set, including the initial -1 before
            // invalidateAll runs.
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(final int localFieldId, final Object object,
            final int fieldId) {
        // Only slot 0, the one registered in executeBindings for the drawer items LiveData, is
        // observed here.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewmodelDrawerItems((LiveData<List<Item>>) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // 4 is the variable id this binding uses for the view model, the same one passed to
        // notifyPropertyChanged; any other id returns false to show the variable was not handled.
        if (4 == variableId) {
            setViewmodel((DrawerViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable DrawerViewModel viewmodel) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit
        // already sees the new model.
        this.mViewmodel = viewmodel;
        synchronized (this) {
            mDirtyFlags |= 1L << 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is taken and cleared in one locked step, so a change that arrives during
            // this pass sets a fresh bit and leads to another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DrawerViewModel viewmodel = mViewmodel;
        List<Item> drawerItemsValue = null;

        // Any of the three bits triggers a full re-read; for example, a LiveData emission (mask 1)
        // still calls getDrawerItems again.
        if ((dirtyFlags & 7L) != 0) {
            LiveData<List<Item>> drawerItems;
            if (viewmodel != null) {
                drawerItems = viewmodel.getDrawerItems();
            } else {
                drawerItems = null;
            }
            // Registering in slot 0 replaces any earlier observation, so a new view model's
            // LiveData takes over, and passing null stops observing.
            updateLiveDataRegistration(0, drawerItems);
            if (drawerItems != null) {
                // getValue is null until the LiveData has a value, and in that case nothing is
                // submitted.
                drawerItemsValue = drawerItems.getValue();
            }
        }

        if ((dirtyFlags & 7L) != 0) {
            // Hand the current drawer items to the list's adapter
            if (drawerItemsValue != null) {
                // With no adapter set, or an adapter of another type, the list is not handed on
                // anywhere.
                RecyclerView.Adapter adapter = drawerRV.getAdapter();
                if (adapter instanceof DrawerAdapter) {
                    ((DrawerAdapter) adapter).submitList(drawerItemsValue);
                }
            }
        }
    }

    private DrawerFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the single local slot used for the drawer items LiveData.
        super(bindingComponent, root, 1
                , (RecyclerView) bindings[0]
        );
        // Clears the tag on the RecyclerView so it no longer carries a value once drawerRV holds
        // it.
        this.drawerRV.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything pending and requests the first rebind, which reads whatever view model
        // has been set by then.
        invalidateAll();
    }
}
