/*
 * Binds a CoinsCenterViewModel to the continuous check-in card. It sets the visibility of the done
 * label, the loading view and the check-in button from three LiveData values and a plain reward-ad
 * flag, and it passes the day count to the task list. Setters and LiveData callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the values whose bits are set, registers the LiveData it read in slots 0 to
 * 2, and writes the results to the views. A click on the button comes back through
 * _internalCallbackOnClick and is forwarded to the view model.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ui.click.ClickListener;
import app.geometry.AppCoroutines;

import com.wallpapers.tech.hd.valvobex.R;

/**
 * Implements ClickListener.ClickCallback so that the button listener built in the constructor can
 * call back into this binding.
 */
public class ContinuousCheckInBindingImpl extends ContinuousCheckInBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two views listed here have ids but no bound expressions. mapBindings puts them at
        // indexes 5 and 6, after the root at 0 and the four bound views at 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.continuousCheckInIV, 5);
        sViewsWithIds.put(R.id.continuousCheckInTitleTV, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;

    /**
     * Collects the views into a seven-slot array through mapBindings and hands that array to the
     * private constructor.
     */
    public ContinuousCheckInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked", "this-escape"})
    private ContinuousCheckInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching LiveData slots 0, 1 and 2 in
        // onFieldChange. Each cast assumes the layout puts that view type at the listed index; a
        // mismatch throws ClassCastException.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Once the bound views and the root are held in fields, their tags are reset to null.
        this.continuousCheckInCta.setTag(null);
        this.continuousCheckInDoneTV.setTag(null);
        this.continuousCheckInLoadingView.setTag(null);
        this.continuousCheckTasksRV.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // listeners
        mCallback8 = new ClickListener(this, 1);
        // Starts with only the full-rebind bit 0x10, so the first pass re-reads every value and
        // also attaches the click listener, which happens only under that bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit rather than ORing. Every mask tested in
                // executeBindings includes 0x10, so one pass covers all views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits from setViewModel or LiveData changes that
            // have not been executed yet.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 3 is also the property id that setViewModel notifies. Any other id returns false and
        // changes nothing. A non-null value of the wrong type throws ClassCastException in the
        // cast.
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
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
        // LiveData registrations are not changed here; they are redone in executeBindings when the
        // new model's LiveData are read. Bit 0x8 appears in masks 0x1d, 0x1a and 0x19, so every
        // view model value is re-read.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 continuousCheckedIn, 1
        // continuousCheckInDays, 2 hasContinuousCheckInAdCache. Any other slot returns false and
        // marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContinuousCheckedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContinuousCheckInDays((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelHasContinuousCheckInAdCache((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelContinuousCheckedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelContinuousCheckedIn, int fieldId) {
        // Only fieldId 0 sets bit 0x1. That bit is in masks 0x1d and 0x19, so the done label,
        // button and loading view are recomputed but the day count is not.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContinuousCheckInDays(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelContinuousCheckInDays, int fieldId) {
        // Bit 0x2 appears only in mask 0x1a. A change in days therefore re-reads the count and
        // calls bindDays without touching any visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasContinuousCheckInAdCache(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasContinuousCheckInAdCache, int fieldId) {
        // Bit 0x4 is in mask 0x1d but not in 0x19. An ad-cache change therefore recomputes the
        // button and the loading view but not the done label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshotting and zeroing mDirtyFlags under the lock means a change that arrives during
        // the pass sets fresh bits for another pass and is not lost. Bits above 0x10 are set only
        // inside this call, to record which side of each conditional was taken so later blocks
        // read only what they need.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelNotVisibleViewGoneViewVisible = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelContinuousCheckedIn = null;
        int viewModelContinuousCheckInCtaViewVisibleViewGoneViewVisibl = 0;
        int viewModelHasContinuousCheckInRewardAdOidViewGoneViewVisibl = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasContinuousCheckInAdCache = null;
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;
        int continuousCheckInDays = 0;
        boolean viewModelContinuousCheckedInDataViewBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelContinuousCheckInDays = null;
        boolean hasContinuousCheckInRewardAdOid = false;
        boolean noContinuousCheckInRewardAdOid = false;
        boolean checkedInOrNoRewardAdOid = false;
        java.lang.Integer viewModelContinuousCheckInDaysDataViewInt0 = null;
        java.lang.Boolean viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse = null;
        boolean viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse1 = false;
        boolean rewardAdOidWithoutAdCache = false;
        java.lang.Boolean viewModelContinuousCheckedInDataViewBooleanFalse1 = null;
        boolean loadingHidden = false;
        boolean ctaHidden = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // This block runs for changes to checkedIn, the ad cache, the model, or a full rebind.
            // A null model or a null LiveData value becomes false through safeUnbox.
            if ((dirtyFlags & 0x1dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.continuousCheckedIn
                        viewModelContinuousCheckedIn = viewModel.getContinuousCheckedIn();
                    }
                    // Slot 0 here is the case 0 that onFieldChange handles.
                    updateLiveDataRegistration(0, viewModelContinuousCheckedIn);


                    if (viewModelContinuousCheckedIn != null) {
                        // read viewModel.continuousCheckedIn.getValue()
                        viewModelContinuousCheckedInDataViewBooleanFalse1 = viewModelContinuousCheckedIn.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continuousCheckedIn.getValue())
                    viewModelContinuousCheckedInDataViewBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContinuousCheckedInDataViewBooleanFalse1);
                // 0x1000 or 0x800 records which branch the done label took.
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelContinuousCheckedInDataViewBooleanFalse) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // Not being checked in sets 0x8000 and 0x2000, which enable the reward-ad-id read
                // below. Being checked in sets 0x4000 and 0x10000 instead, so that read is
                // skipped.
                if((dirtyFlags & 0x1dL) != 0) {
                    if(viewModelContinuousCheckedInDataViewBooleanFalse) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                    }
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continuousCheckedIn.getValue()) ? View.VISIBLE : View.GONE
                viewModelNotVisibleViewGoneViewVisible = ((viewModelContinuousCheckedInDataViewBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // This block runs for changes to days, the model, or a full rebind. A null model or a
            // null value gives 0 days through safeUnbox.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.continuousCheckInDays
                        viewModelContinuousCheckInDays = viewModel.getContinuousCheckInDays();
                    }
                    updateLiveDataRegistration(1, viewModelContinuousCheckInDays);


                    if (viewModelContinuousCheckInDays != null) {
                        // read viewModel.continuousCheckInDays.getValue()
                        viewModelContinuousCheckInDaysDataViewInt0 = viewModelContinuousCheckInDays.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.continuousCheckInDays.getValue())
                    continuousCheckInDays = androidx.databinding.ViewDataBinding.safeUnbox(viewModelContinuousCheckInDaysDataViewInt0);
            }
        }
        // Entered only when not checked in. The reward ad id flag comes from a plain getter, not
        // LiveData, so each pass reads it fresh, but a change to it alone marks nothing dirty. A
        // null model reads it as false.
        if ((dirtyFlags & 0xa000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasContinuousCheckInRewardAdOid
                    hasContinuousCheckInRewardAdOid = viewModel.getHasContinuousCheckInRewardAdOid();
                }
            // 0x40, meaning an id exists, leads to the ad-cache read below; 0x20 records that
            // there is none.
            if((dirtyFlags & 0x8000L) != 0) {
                if(hasContinuousCheckInRewardAdOid) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x2000L) != 0) {
                noContinuousCheckInRewardAdOid = !hasContinuousCheckInRewardAdOid;
            }
        }
        // True when checked in or when there is no reward ad id. When checked in,
        // noContinuousCheckInRewardAdOid keeps its default and is not consulted.
        if ((dirtyFlags & 0x1dL) != 0) {

                // read safeUnbox(viewModel.continuousCheckedIn.getValue()) ? true : !viewModel.hasContinuousCheckInRewardAdOid
                checkedInOrNoRewardAdOid = ((viewModelContinuousCheckedInDataViewBooleanFalse) ? true : noContinuousCheckInRewardAdOid);
            // 0x20000 is set when the value is false, meaning not checked in and an id exists. It
            // is one of the two bits that enable the ad-cache read.
            if((dirtyFlags & 0x1dL) != 0) {
                if(checkedInOrNoRewardAdOid) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
        }
        // Mask 0x20040 means not checked in and a reward ad id exists. Only in that case is the ad
        // cache read and registered in slot 2; otherwise its unboxed value stays false.
        if ((dirtyFlags & 0x20040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.hasContinuousCheckInAdCache
                    viewModelHasContinuousCheckInAdCache = viewModel.getHasContinuousCheckInAdCache();
                }
                updateLiveDataRegistration(2, viewModelHasContinuousCheckInAdCache);


                if (viewModelHasContinuousCheckInAdCache != null) {
                    // read viewModel.hasContinuousCheckInAdCache.getValue()
                    viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse = viewModelHasContinuousCheckInAdCache.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasContinuousCheckInAdCache.getValue())
                viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse);
            if((dirtyFlags & 0x40L) != 0) {
                rewardAdOidWithoutAdCache = !viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse1;
            }
        }
        // Forces the flag to false when checked in (0x8000 clear) or when no reward ad id exists.
        // It can therefore be true only while waiting for an ad.
        if ((dirtyFlags & 0x8000L) == 0 || !hasContinuousCheckInRewardAdOid) {
            rewardAdOidWithoutAdCache = false;
        }
        if ((dirtyFlags & 0x1dL) != 0) {

                // Example: not checked in, an id exists, and the cache is false.
                // checkedInOrNoRewardAdOid is false, so loadingHidden takes the cache value false
                // and the loading view is VISIBLE. When the cache turns true, slot 2 sets 0x4 and
                // the next pass gives GONE.
                loadingHidden = ((checkedInOrNoRewardAdOid) ? true : viewModelHasContinuousCheckInAdCacheDataViewBooleanFalse1);
            if((dirtyFlags & 0x1dL) != 0) {
                if(loadingHidden) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            // read loadingHidden ? View.GONE : View.VISIBLE
            viewModelHasContinuousCheckInRewardAdOidViewGoneViewVisibl = ((loadingHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x1dL) != 0) {

                // Same example: rewardAdOidWithoutAdCache is true, so the button is GONE while
                // loading shows. With the cache true, or with no reward ad id at all, the button
                // is VISIBLE until the user is checked in.
                ctaHidden = ((viewModelContinuousCheckedInDataViewBooleanFalse) ? true : rewardAdOidWithoutAdCache);
            if((dirtyFlags & 0x1dL) != 0) {
                if(ctaHidden) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }


            // read ctaHidden ? View.GONE : View.VISIBLE
            viewModelContinuousCheckInCtaViewVisibleViewGoneViewVisibl = ((ctaHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Both visibilities are computed from the same values and set together. Within one pass,
        // the button and the loading view are never both VISIBLE.
        if ((dirtyFlags & 0x1dL) != 0) {

            this.continuousCheckInCta.setVisibility(viewModelContinuousCheckInCtaViewVisibleViewGoneViewVisibl);
            this.continuousCheckInLoadingView.setVisibility(viewModelHasContinuousCheckInRewardAdOidViewGoneViewVisibl);
        }
        // mCallback8 is final, so the listener only needs attaching on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {

            this.continuousCheckInCta.setOnClickListener(mCallback8);
        }
        // Mask 0x19 makes the done label follow checkedIn and the model but not the ad cache:
        // VISIBLE when checked in, GONE otherwise.
        if ((dirtyFlags & 0x19L) != 0) {

            this.continuousCheckInDoneTV.setVisibility(viewModelNotVisibleViewGoneViewVisible);
        }
        // bindDays receives the task list and the unboxed day count, which is 0 when the value is
        // null.
        if ((dirtyFlags & 0x1aL) != 0) {

            AppCoroutines.bindDays(this.continuousCheckTasksRV, continuousCheckInDays);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // callbackArg_0 != null
            boolean callbackArg_0JavaLangObjectNull = false;




            callbackArg_0JavaLangObjectNull = (callbackArg_0) != (null);
            if (callbackArg_0JavaLangObjectNull) {


                viewModel.continuousCheckIn(callbackArg_0.getContext());
            }
        }
    }
    // bits 0-2: observed LiveData fields, bit 3: viewModel, bit 4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
