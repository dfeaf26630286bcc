/*
 * Keeps a watch-ad block in step with CoinsCenterViewModel. A Boolean LiveData from the model
 * decides whether the call-to-action text or the inner FrameLayout is shown, and a click on the
 * call-to-action calls the model's watchAd with the view's context. Three dirty bits drive
 * executeBindings: bit 0 when the observed LiveData changes, bit 1 when setViewModel runs, and bit
 * 2 from invalidateAll. Any of them makes executeBindings re-read the LiveData and refresh the
 * observer registration. Only bit 2 attaches the click listener, so invalidateAll has to run
 * before clicks work, and the constructor calls it.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.click.ClickListener;

import com.wallpapers.tech.hd.valvobex.R;

public class WatchAdBindingImpl extends WatchAdBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the image and title are listed here. Slots 0 to 2 are the root, the call-to-action
        // text and the inner frame.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.adIV, 3);
        sViewsWithIds.put(R.id.titleTV, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public WatchAdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WatchAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: slot 0, which holds the observer registration for the
        // hasWatchAdCache LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.adCta.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.watchAd.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 2 alone. executeBindings treats bits 0 to 2 alike for visibility, so
                // this bit refreshes visibility and also attaches the click listener.
                mDirtyFlags = 0b100L;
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
        // Id 3 is the viewModel variable, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false and stores nothing.
        if (3 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 makes the next executeBindings re-read the model's LiveData and move the
            // observer to the new LiveData.
            mDirtyFlags |= 0b10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field. A change there marks bit 0 when fieldId is
                // 0 and returns true so a rebind follows.
                return onChangeViewModelHasWatchAdCache((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelHasWatchAdCache(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasWatchAdCache, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }



    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int adCtaViewVISIBLEViewGONE = 0;
        int watchAdBackgroundForegroundAdWatchedBackgroundViewForegroundView = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasWatchAdCache = null;
        boolean viewModelHasWatchAdCacheGetValue = false;
        // Read once, so the whole pass uses one model even if setViewModel runs in the meantime.
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0b111L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasWatchAdCache
                    viewModelHasWatchAdCache = viewModel.getHasWatchAdCache();
                }
                // Registers slot 0 on the current LiveData, or clears it when the model or its
                // LiveData is null. Changes from a replaced model then stop marking bit 0.
                updateLiveDataRegistration(0, viewModelHasWatchAdCache);


                if ((dirtyFlags & 0b111L) != 0) {
                    // safeUnbox turns a null value into false, so a missing model, a missing
                    // LiveData or a null value all take the false branch.
                    if (viewModelHasWatchAdCache != null) {
                        // read viewModel.hasWatchAdCache.getValue()
                        viewModelHasWatchAdCacheGetValue = ViewDataBinding.safeUnbox(viewModelHasWatchAdCache.getValue());
                    }
                }
                if((dirtyFlags & 0b111L) != 0) {
                    if(viewModelHasWatchAdCacheGetValue) {
                            dirtyFlags |= 0b10000L;
                            dirtyFlags |= 0b1000000L;
                    }
                    else {
                            dirtyFlags |= 0b1000L;
                            dirtyFlags |= 0b100000L;
                    }
                }


                // read viewModel.hasWatchAdCache.getValue() ? VISIBLE : View.GONE
                adCtaViewVISIBLEViewGONE = ((viewModelHasWatchAdCacheGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.hasWatchAdCache.getValue() ? View.GONE : VISIBLE
                watchAdBackgroundForegroundAdWatchedBackgroundViewForegroundView = ((viewModelHasWatchAdCacheGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The listener is set only on a pass that includes bit 2, which the constructor's
        // invalidateAll supplies.
        if ((dirtyFlags & 0b100L) != 0) {
            this.adCta.setOnClickListener(mCallback7);
        }
        // For example, a value of true makes adCta VISIBLE and the inner frame GONE, while false
        // or null makes adCta GONE and the frame VISIBLE. The two are never visible together.
        if ((dirtyFlags & 0b111L) != 0) {
            this.adCta.setVisibility(adCtaViewVISIBLEViewGONE);
            this.mboundView2.setVisibility(watchAdBackgroundForegroundAdWatchedBackgroundViewForegroundView);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // The call is skipped when no model is bound or the clicked view is null. sourceId is not
        // checked, because this class creates only one callback.
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {




            viewModel.watchAd(callbackArg_0.getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
