package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.click.ClickListener;

import com.wallpapers.tech.hd.valvobex.R;

/**
 * Drives the daily check-in card. checkInCta shows only while today's check-in is still open and
 * the view model reports a cached check-in ad, and clicks on it go to the view model.
 */
public class DailyCheckInBindingImpl extends DailyCheckInBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are: 0 root checkIn, 1 checkInCta, 2 checkInIV, 3 titleTV. Slot 1 is not listed
        // here, so mapBindings finds it by its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.checkInIV, 2);
        sViewsWithIds.put(R.id.titleTV, 3);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public DailyCheckInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DailyCheckInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: the dailyCheckedIn LiveData (field 0) and the hasDailyCheckInAdCache
        // LiveData (field 1).
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.checkIn.setTag(null);
        this.checkInCta.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 (0b1000) marks a full rebind. It is also the only bit that attaches the
                // click listener, so the listener is set just once.
                mDirtyFlags = 0b1000L;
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
        // 3 is the view model's variable id.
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
            // Bit 2 marks a new view model.
            mDirtyFlags |= 0b100L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDailyCheckedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelHasDailyCheckInAdCache((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelDailyCheckedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDailyCheckedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasDailyCheckInAdCache(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasDailyCheckInAdCache, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0b10L;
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
        int checkInCtaVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDailyCheckedIn = null;
        boolean viewModelDailyCheckedInGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasDailyCheckInAdCache = null;
        boolean viewModelHasDailyCheckInAdCacheGetValue = false;
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;

        // The CTA depends on both LiveData values, so any of the four bits reads both again.
        if ((dirtyFlags & 0b1111L) != 0) {

                if (viewModel != null) {
                    // read viewModel.dailyCheckedIn
                    viewModelDailyCheckedIn = viewModel.getDailyCheckedIn();
                    // read viewModel.hasDailyCheckInAdCache
                    viewModelHasDailyCheckInAdCache = viewModel.getHasDailyCheckInAdCache();
                }
                updateLiveDataRegistration(0, viewModelDailyCheckedIn);
                updateLiveDataRegistration(1, viewModelHasDailyCheckInAdCache);

                if (viewModelDailyCheckedIn != null) {
                    // read viewModel.dailyCheckedIn.getValue()
                    viewModelDailyCheckedInGetValue = ViewDataBinding.safeUnbox(viewModelDailyCheckedIn.getValue());
                }
                if (viewModelHasDailyCheckInAdCache != null) {
                    // read viewModel.hasDailyCheckInAdCache.getValue()
                    viewModelHasDailyCheckInAdCacheGetValue = ViewDataBinding.safeUnbox(viewModelHasDailyCheckInAdCache.getValue());
                }

                // read !viewModel.dailyCheckedIn.getValue() && viewModel.hasDailyCheckInAdCache.getValue() ? VISIBLE : View.GONE
                checkInCtaVisibility = ((!viewModelDailyCheckedInGetValue && viewModelHasDailyCheckInAdCacheGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0b1000L) != 0) {
            this.checkInCta.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0b1111L) != 0) {
            this.checkInCta.setVisibility(checkInCtaVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;

        // Nothing happens when no view model is set or the clicked view is null.
        if (viewModel != null && callbackArg_0 != null) {
            viewModel.dailyCheckIn(callbackArg_0.getContext());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
