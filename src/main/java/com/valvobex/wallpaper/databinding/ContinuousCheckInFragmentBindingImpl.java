/*
 * Binds the continuous check-in fragment to a ContinuousCheckInViewModel. It observes five
 * LiveData properties of the view model, turns their values into text, list contents and
 * visibility, and sends three click listeners back to the view model. Each observed change, or a
 * setViewmodel call, ORs a bit into mDirtyFlags and queues a rebind. executeBindings then takes
 * the flags, re-reads only the properties whose bits are set, and derives extra local bits that
 * choose which dependent values to compute. The checked-in state drives the rest: the reward-ad
 * flag is read only when not checked in, and the ad-cache LiveData only when a reward ad also
 * exists.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.data.model.coin.Task;
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel;
import com.valvobex.wallpaper.ui.coins.adapter.BaseContinuousCheckInSubTasksAdapter;

import java.util.List;

public class ContinuousCheckInFragmentBindingImpl extends ContinuousCheckInFragmentBinding implements ui.click.ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding occupy slots 8 to 19 of the 20-slot array. Slots 0 to 7
        // hold the root and the views that receive values or listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.maskIV, 8);
        sViewsWithIds.put(R.id.contentLayout, 9);
        sViewsWithIds.put(R.id.lightIV, 10);
        sViewsWithIds.put(R.id.continuousCheckInView, 11);
        sViewsWithIds.put(R.id.continuousBottomSpace, 12);
        sViewsWithIds.put(R.id.coinsBalanceTV, 13);
        sViewsWithIds.put(R.id.coinIV, 14);
        sViewsWithIds.put(R.id.animIV, 15);
        sViewsWithIds.put(R.id.anim2IV, 16);
        sViewsWithIds.put(R.id.anim3IV, 17);
        sViewsWithIds.put(R.id.anim4IV, 18);
        sViewsWithIds.put(R.id.anim5IV, 19);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    /**
     * The three listeners are built once in the constructor and attached on the first pass after
     * an invalidateAll.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public ContinuousCheckInFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ContinuousCheckInFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 reserves one observer slot per LiveData property. Slots 0 to 4 match the numbers
        // used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.Space) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.view.View) bindings[8]
            );
        this.continuousCheckInCta.setTag(null);
        this.continuousCheckInTitleTV.setTag(null);
        this.continuousCheckTasksRV.setTag(null);
        this.fakeCoinsEntryLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new ui.click.ClickListener(this, 3);
        // The second argument is the source id that _internalCallbackOnClick switches on: 1 here
        // for the call-to-action, 2 for mboundView4 and 3 for mCallback15 on mboundView6.
        mCallback13 = new ui.click.ClickListener(this, 1);
        mCallback14 = new ui.click.ClickListener(this, 2);
        // Must run after the listeners are assigned, because the 0x40 bit it sets is the only bit
        // that attaches them in executeBindings.
        invalidateAll();
    }

    /**
     * Flag 0x40 is part of every mask tested in executeBindings, so one pass after this recomputes
     * every view and reattaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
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
        if (4 == variableId) {
            setViewmodel((com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x20 is in every property mask, so the next pass re-reads the properties from the new
     * model and moves the observers to its LiveData.
     */
    @Override
    public void setViewmodel(@Nullable com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. Returning true makes the base
     * class queue a rebind; an unknown slot returns false and the event is ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelContinuousCheckInSubTasks((androidx.lifecycle.LiveData<java.util.List<com.valvobex.wallpaper.data.model.coin.Task>>) object, fieldId);
            case 1 :
                return onChangeViewmodelContinuousCheckInTaskTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewmodelContinuousCheckInDays((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewmodelContinuousCheckedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewmodelHasContinuousCheckInAdCache((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole LiveData value changed. The returned true causes the rebind, and
     * the set bit limits the next pass to the views that depend on this property.
     */
    private boolean onChangeViewmodelContinuousCheckInSubTasks(androidx.lifecycle.LiveData<java.util.List<com.valvobex.wallpaper.data.model.coin.Task>> ViewmodelContinuousCheckInSubTasks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the title text.
     */
    private boolean onChangeViewmodelContinuousCheckInTaskTitle(androidx.lifecycle.LiveData<java.lang.String> ViewmodelContinuousCheckInTaskTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the coin entry update on the task list.
     */
    private boolean onChangeViewmodelContinuousCheckInDays(androidx.lifecycle.LiveData<java.lang.Integer> ViewmodelContinuousCheckInDays, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches both the visibility blocks and the reward-ad and cache reads, through masks
     * 0x68 and 0x78.
     */
    private boolean onChangeViewmodelContinuousCheckedIn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelContinuousCheckedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is only in mask 0x78, so a cache change recomputes the visibility values without
     * touching the text or the list.
     */
    private boolean onChangeViewmodelHasContinuousCheckInAdCache(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelHasContinuousCheckInAdCache, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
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
        ContinuousCheckInViewModel viewmodel = mViewmodel;
        List<Task> ViewmodelContinuousCheckInSubTasks = null;
        String ViewmodelContinuousCheckInTaskTitle = null;
        int ViewmodelContinuousCheckInDays = 0;
        boolean ViewmodelContinuousCheckedIn = false;
        int checkedInVisibleOrGone = 0;
        int checkedInVisibleOrInvisible = 0;
        boolean ViewmodelHasContinuousCheckInRewardAdOid = false;
        boolean checkedInOrNoRewardAd = false;
        boolean ViewmodelHasContinuousCheckInAdCache = false;
        boolean rewardAdWithoutCache = false;
        int boundView4Visibility = 0;
        int ctaVisibility = 0;

        // 0x7f covers flags 0 to 6. When none of them is set, the whole block is skipped and the
        // locals keep their defaults.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is flag 0 plus the view model bit and the full-invalidate bit. Each block below
            // pairs its own property bit with those two in the same way.
            if ((dirtyFlags & 0x61L) != 0) {
                    LiveData<List<Task>> viewmodelContinuousCheckInSubTasks = null;
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckInSubTasks
                        viewmodelContinuousCheckInSubTasks = viewmodel.getContinuousCheckInSubTasks();
                    }
                    // Registering a null LiveData clears slot 0, so a missing view model no longer
                    // drives this binding.
                    updateLiveDataRegistration(0, viewmodelContinuousCheckInSubTasks);

                    if (viewmodelContinuousCheckInSubTasks != null) {
                        // read viewmodel.continuousCheckInSubTasks.value
                        ViewmodelContinuousCheckInSubTasks = viewmodelContinuousCheckInSubTasks.getValue();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    LiveData<String> viewmodelContinuousCheckInTaskTitle = null;
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckInTaskTitle
                        viewmodelContinuousCheckInTaskTitle = viewmodel.getContinuousCheckInTaskTitle();
                    }
                    updateLiveDataRegistration(1, viewmodelContinuousCheckInTaskTitle);

                    if (viewmodelContinuousCheckInTaskTitle != null) {
                        // read viewmodel.continuousCheckInTaskTitle.value
                        ViewmodelContinuousCheckInTaskTitle = viewmodelContinuousCheckInTaskTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    LiveData<Integer> viewmodelContinuousCheckInDays = null;
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckInDays
                        viewmodelContinuousCheckInDays = viewmodel.getContinuousCheckInDays();
                    }
                    // safeUnbox turns a missing LiveData or a null value into 0, so the list
                    // update still receives a number.
                    updateLiveDataRegistration(2, viewmodelContinuousCheckInDays);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.continuousCheckInDays.getValue())
                    ViewmodelContinuousCheckInDays = ViewDataBinding.safeUnbox(viewmodelContinuousCheckInDays != null ? viewmodelContinuousCheckInDays.getValue() : null);
            }
            if ((dirtyFlags & 0x78L) != 0) {
                    LiveData<Boolean> viewmodelContinuousCheckedIn = null;
                    if (viewmodel != null) {
                        // read viewmodel.continuousCheckedIn
                        viewmodelContinuousCheckedIn = viewmodel.getContinuousCheckedIn();
                    }
                    // A null checked-in value unboxes to false, so a view model without data
                    // counts as not checked in.
                    updateLiveDataRegistration(3, viewmodelContinuousCheckedIn);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.continuousCheckedIn.value)
                    ViewmodelContinuousCheckedIn = ViewDataBinding.safeUnbox(viewmodelContinuousCheckedIn != null ? viewmodelContinuousCheckedIn.getValue() : null);
                // The bits set here and below exist only in this pass's copy of the flags, and
                // they choose which branch later blocks compute. For example, "not checked in"
                // sets 0x8000 and 0x20000, which opens the reward-ad read below.
                if((dirtyFlags & 0x68L) != 0) {
                    if(ViewmodelContinuousCheckedIn) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x78L) != 0) {
                    if(ViewmodelContinuousCheckedIn) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                // When checked in, both views are visible. Otherwise fakeCoinsEntryLayout becomes
                // INVISIBLE and keeps its space, while mboundView5 becomes GONE and collapses.
                if((dirtyFlags & 0x68L) != 0) {
                    // read ViewmodelContinuousCheckedIn ? View.VISIBLE : View.GONE
                    checkedInVisibleOrGone = ViewmodelContinuousCheckedIn ? View.VISIBLE : View.GONE;
                    // read ViewmodelContinuousCheckedIn ? View.VISIBLE : View.INVISIBLE
                    checkedInVisibleOrInvisible = ViewmodelContinuousCheckedIn ? View.VISIBLE : View.INVISIBLE;
                }
            }
        }

        // only read when not checked in yet
        if ((dirtyFlags & 0x28000L) != 0) {
                    // The reward-ad flag comes from a plain getter, not LiveData. It has no
                    // observer slot and is refreshed only when the check-in state, cache or view
                    // model changes.
                    if (viewmodel != null) {
                        // read viewmodel.hasContinuousCheckInRewardAdOid
                        ViewmodelHasContinuousCheckInRewardAdOid = viewmodel.getHasContinuousCheckInRewardAdOid();
                    }
                // With a reward ad, bit 0x100 later opens the ad-cache read and the
                // rewardAdWithoutCache step; without one, 0x80 is set and the cache is not read.
                if((dirtyFlags & 0x8000L) != 0) {
                    if(ViewmodelHasContinuousCheckInRewardAdOid) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // At this point the user is not checked in, so the flag is simply "no reward ad".
                // The next block folds in the checked-in case.
                if((dirtyFlags & 0x20000L) != 0) {
                    checkedInOrNoRewardAd = !ViewmodelHasContinuousCheckInRewardAdOid;
                }
        }
        if ((dirtyFlags & 0x78L) != 0) {
            // checked in, or no reward ad available
            if (ViewmodelContinuousCheckedIn) {
                checkedInOrNoRewardAd = true;
            }
            // Bit 0x800 means "not checked in and a reward ad exists", one of the two bits that
            // open the ad-cache read.
            dirtyFlags |= checkedInOrNoRewardAd ? 0x1000L : 0x800L;
        }
        else {
            checkedInOrNoRewardAd = false;
        }
        // 0x900 holds only when not checked in and a reward ad exists. So the cache LiveData is
        // read and observed in slot 4 only in that state.
        if ((dirtyFlags & 0x900L) != 0) {
                    LiveData<Boolean> viewmodelHasContinuousCheckInAdCache = null;
                    if (viewmodel != null) {
                        // read viewmodel.hasContinuousCheckInAdCache
                        viewmodelHasContinuousCheckInAdCache = viewmodel.getHasContinuousCheckInAdCache();
                    }
                    updateLiveDataRegistration(4, viewmodelHasContinuousCheckInAdCache);

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewmodel.hasContinuousCheckInAdCache.value)
                    ViewmodelHasContinuousCheckInAdCache = ViewDataBinding.safeUnbox(viewmodelHasContinuousCheckInAdCache != null ? viewmodelHasContinuousCheckInAdCache.getValue() : null);
                if((dirtyFlags & 0x100L) != 0) {
                    rewardAdWithoutCache = !ViewmodelHasContinuousCheckInAdCache;
                }
        }
        // rewardAdWithoutCache stays true only when this pass took the not-checked-in branch and a
        // reward ad exists.
        if ((dirtyFlags & 0x8000L) == 0 || !ViewmodelHasContinuousCheckInRewardAdOid) {
            rewardAdWithoutCache = false;
        }
        // Worked cases: not checked in, reward ad present and cache false gives VISIBLE. A cached
        // ad, being checked in, or having no reward ad gives GONE.
        if ((dirtyFlags & 0x78L) != 0) {
            // hidden when checked in, without reward ad, or with a cached ad
            if (checkedInOrNoRewardAd) {
                ViewmodelHasContinuousCheckInAdCache = true;
            }
            dirtyFlags |= ViewmodelHasContinuousCheckInAdCache ? 0x400000L : 0x200000L;
            boundView4Visibility = ViewmodelHasContinuousCheckInAdCache ? View.GONE : View.VISIBLE;
        }
        // Worked cases: checked in gives INVISIBLE. Not checked in with a reward ad but no cache
        // also gives INVISIBLE. With a cached ad, or with no reward ad, it gives VISIBLE.
        // INVISIBLE keeps the call-to-action's space in the layout.
        if ((dirtyFlags & 0x78L) != 0) {
            // hidden when checked in, or when a reward ad exists but is not cached
            if (ViewmodelContinuousCheckedIn) {
                rewardAdWithoutCache = true;
            }
            dirtyFlags |= rewardAdWithoutCache ? 0x100000L : 0x80000L;
            ctaVisibility = rewardAdWithoutCache ? View.INVISIBLE : View.VISIBLE;
        }

        // Only a full invalidate sets 0x40, so a view model change never replaces the listeners.
        if ((dirtyFlags & 0x40L) != 0) {

            this.continuousCheckInCta.setOnClickListener(mCallback13);
            this.mboundView4.setOnClickListener(mCallback14);
            this.mboundView6.setOnClickListener(mCallback15);
        }
        // Both visibilities are applied together because they come from the same checked-in,
        // reward-ad and cache inputs.
        if ((dirtyFlags & 0x78L) != 0) {

            this.continuousCheckInCta.setVisibility(ctaVisibility);
            this.mboundView4.setVisibility(boundView4Visibility);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.continuousCheckInTitleTV, ViewmodelContinuousCheckInTaskTitle);
        }
        // The extension function receives 0 when the days LiveData is missing or holds null.
        if ((dirtyFlags & 0x64L) != 0) {

            com.valvobex.wallpaper.appextensions.DataBindingExtensionsKt.updateTaskCoinsEntry(this.continuousCheckTasksRV, ViewmodelContinuousCheckInDays);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // hand the sub tasks to the list adapter
            RecyclerView.Adapter<?> adapter = this.continuousCheckTasksRV.getAdapter();
            // The list is passed on only when the RecyclerView's current adapter is a
            // BaseContinuousCheckInSubTasksAdapter and the value is non-null. A null list leaves
            // the current rows in place.
            if (adapter != null && ViewmodelContinuousCheckInSubTasks != null && adapter instanceof BaseContinuousCheckInSubTasksAdapter) {
                ((BaseContinuousCheckInSubTasksAdapter) adapter).submitList(ViewmodelContinuousCheckInSubTasks);
            }
        }
        // fakeCoinsEntryLayout and mboundView5 use the two values computed under mask 0x68. Only
        // the check-in state, the view model or a full invalidate changes them.
        if ((dirtyFlags & 0x68L) != 0) {

            this.fakeCoinsEntryLayout.setVisibility(checkedInVisibleOrInvisible);
            this.mboundView5.setVisibility(checkedInVisibleOrGone);
        }
    }
    /**
     * Dispatches on the source id each listener was created with. When no view model is set, every
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel viewmodel = mViewmodel;
        boolean viewmodelNotNull = false;

        switch(sourceId) {
            // The call-to-action and mboundView4 both start the check-in with the clicked view's
            // Context, so the view must be non-null to supply it.
            case 1: {
                // viewmodel != null
                viewmodelNotNull = viewmodel != null;
                if (viewmodelNotNull && callbackArg_0 != null) {

                    viewmodel.continuousCheckIn(callbackArg_0.getContext());
                }
                break;
            }
            case 2: {
                // viewmodel != null
                viewmodelNotNull = viewmodel != null;
                if (viewmodelNotNull && callbackArg_0 != null) {

                    viewmodel.continuousCheckIn(callbackArg_0.getContext());
                }
                break;
            }
            // Closing needs no view, so only the view model is checked here.
            case 3: {
                // viewmodel != null
                viewmodelNotNull = viewmodel != null;
                if (viewmodelNotNull) {

                    viewmodel.close();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewmodel.continuousCheckInSubTasks
        flag 1 (0x2L): viewmodel.continuousCheckInTaskTitle
        flag 2 (0x4L): viewmodel.continuousCheckInDays
        flag 3 (0x8L): viewmodel.continuousCheckedIn
        flag 4 (0x10L): viewmodel.hasContinuousCheckInAdCache
        flag 5 (0x20L): viewmodel
        flag 6 (0x40L): null
    flag mapping end*/
}
