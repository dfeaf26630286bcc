/*
 * Connects the main fragment layout to a MainViewModel: it attaches four click listeners once and
 * keeps three views' visibility in step with three LiveData<Boolean> values read from the view
 * model. State is shared through the bit set mDirtyFlags. setViewModel, invalidateAll and the
 * onChange handlers set bits under the object lock, and executeBindings takes and clears them,
 * then refreshes only the views whose bits were set. Clicks arrive in _internalCallbackOnClick
 * with a source id, which picks the view model method to call.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ui.click.ClickListener;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.view.SafeViewPager;
import com.valvobex.wallpaper.ui.main.MainViewModel;

/**
 * Implements ClickListener.ClickCallback so this binding can be handed to the four ClickListener
 * objects built in the constructor; their clicks are dispatched in _internalCallbackOnClick.
 */
public class MainFragmentBindingImpl extends MainFragmentBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with these ids are put into the bindings array at the mapped index, 6 to 10, and
        // the private constructor casts them from those slots; slots 0 to 5 hold the other bound
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fakeStatusBar, 6);
        sViewsWithIds.put(R.id.fakeToolbar, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.pager, 9);
        sViewsWithIds.put(R.id.adLayout, 10);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final LinearLayout mboundView2;
    @Nullable
    private final View.OnClickListener mHistoryClickListener;
    @Nullable
    private final View.OnClickListener mLuckyClickListener;
    @Nullable
    private final View.OnClickListener mDiyClickListener;
    @Nullable
    private final View.OnClickListener mCoinsClickListener;

    public MainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 11 slots, one for each index 0 to 10 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private MainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching the LiveData registration slots
        // 0, 1 and 2 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
                , (FrameLayout) bindings[10]
                , (FakeStatusBarView) bindings[6]
                , (View) bindings[7]
                , (AppCompatImageView) bindings[4]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[5]
                , (SafeViewPager) bindings[9]
                , (TabLayout) bindings[8]
        );
        // Tags of the bound child views are reset to null; the root is handled separately by
        // setRootTag below.
        this.mainActionBtn.setTag(null);
        this.mainDiyAction.setTag(null);
        this.mainLuckyBtn.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mHistoryClickListener = new ClickListener(this, 3);
        // Each source id must match a case in _internalCallbackOnClick: 3 history, 4 lucky, 2 DIY,
        // 1 coins. A listener made with an id outside the switch would make its clicks do nothing.
        mLuckyClickListener = new ClickListener(this, 4);
        mDiyClickListener = new ClickListener(this, 2);
        mCoinsClickListener = new ClickListener(this, 1);
        // Starts with a full rebind, so the first executeBindings attaches the listeners and
        // computes all three visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x10 alone rather than ORing it in. Each of the three visibility masks
            // (0x19, 0x1a, 0x1c) contains 0x10, so this one bit reruns every block, and it is also
            // the only bit that attaches the click listeners.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, for example after setViewModel and before executeBindings
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the view model's variable id, the same id passed to notifyPropertyChanged in
        // setViewModel; for any other id the method returns false and nothing is set.
        if (3 == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        // Only the flag update below is under the lock; the field itself is written outside it.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in all three visibility masks, so a new or null view model makes
            // executeBindings reread all three LiveData values and re-register their observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 action visibility, 1
        // coins guide, 2 lucky visibility. An unknown slot returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMainActionVisibilityEvent((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelShowCoinsEntryGuide((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelMainLuckyVisibilityEvent((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMainActionVisibilityEvent(LiveData<Boolean> ViewModelMainActionVisibilityEvent, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed; only then is bit 0x1 set and true
        // returned, and any other field id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowCoinsEntryGuide(LiveData<Boolean> ViewModelShowCoinsEntryGuide, int fieldId) {
        // Same rule, but it sets bit 0x2, so only the coins entry text is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMainLuckyVisibilityEvent(LiveData<Boolean> ViewModelMainLuckyVisibilityEvent, int fieldId) {
        // Same rule, but it sets bit 0x4, so only the lucky button is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits for the next pass instead of being erased
            // here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowCoinsEntryGuideViewVISIBLEViewGONE = 0;
        int viewModelMainLuckyVisibilityEventViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelShowCoinsEntryGuide = null;
        int viewModelMainActionVisibilityEventViewVISIBLEViewGONE = 0;
        LiveData<Boolean> viewModelMainLuckyVisibilityEvent = null;
        boolean safeUnboxViewModelShowCoinsEntryGuide = false;
        boolean safeUnboxViewModelMainActionVisibilityEvent = false;
        boolean safeUnboxViewModelMainLuckyVisibilityEvent = false;
        LiveData<Boolean> viewModelMainActionVisibilityEvent = null;
        // mViewModel is read once into a local, so every block below works on the same instance
        // even if setViewModel runs at the same time.
        com.valvobex.wallpaper.ui.main.MainViewModel viewModel = mViewModel;

        // 0x1f covers bits 0 to 4; if none of them is set, no LiveData needs rereading.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: after setViewModel dirtyFlags is 0x8, which matches 0x19, 0x1a and 0x1c, so
            // all three blocks run; a lone coins guide change gives 0x2, which matches only 0x1a.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.mainActionVisibilityEvent
                    viewModelMainActionVisibilityEvent = viewModel.getMainActionVisibilityEvent();
                }
                // Runs even when the LiveData is null because there is no view model, so slot 0
                // always follows the current view model's LiveData and drops the previous one.
                updateLiveDataRegistration(0, viewModelMainActionVisibilityEvent);


                if (viewModelMainActionVisibilityEvent != null) {
                    // read viewModel.mainActionVisibilityEvent.getValue()
                    safeUnboxViewModelMainActionVisibilityEvent = safeUnbox(viewModelMainActionVisibilityEvent.getValue());
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(safeUnboxViewModelMainActionVisibilityEvent) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read ViewModel.mainActionVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
                viewModelMainActionVisibilityEventViewVISIBLEViewGONE = ((safeUnboxViewModelMainActionVisibilityEvent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCoinsEntryGuide
                        viewModelShowCoinsEntryGuide = viewModel.getShowCoinsEntryGuide();
                    }
                    // Slot 1 tracks showCoinsEntryGuide; its changes come back through
                    // onFieldChange with localFieldId 1.
                    updateLiveDataRegistration(1, viewModelShowCoinsEntryGuide);


                    if (viewModelShowCoinsEntryGuide != null) {
                        // read viewModel.showCoinsEntryGuide.getValue()
                        safeUnboxViewModelShowCoinsEntryGuide = safeUnbox(viewModelShowCoinsEntryGuide.getValue());
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(safeUnboxViewModelShowCoinsEntryGuide) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ViewModel.showCoinsEntryGuide.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowCoinsEntryGuideViewVISIBLEViewGONE = ((safeUnboxViewModelShowCoinsEntryGuide) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mainLuckyVisibilityEvent
                        viewModelMainLuckyVisibilityEvent = viewModel.getMainLuckyVisibilityEvent();
                    }
                    // Slot 2 tracks mainLuckyVisibilityEvent; its changes come back with
                    // localFieldId 2.
                    updateLiveDataRegistration(2, viewModelMainLuckyVisibilityEvent);


                    if (viewModelMainLuckyVisibilityEvent != null) {
                        // read viewModel.mainLuckyVisibilityEvent.getValue()
                        safeUnboxViewModelMainLuckyVisibilityEvent = safeUnbox(viewModelMainLuckyVisibilityEvent.getValue());
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(safeUnboxViewModelMainLuckyVisibilityEvent) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ViewModel.mainLuckyVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
                    viewModelMainLuckyVisibilityEventViewVISIBLEViewGONE = ((safeUnboxViewModelMainLuckyVisibilityEvent) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Only bit 0x10 attaches the listeners, so setViewModel alone does not reattach them; the
        // listeners read mViewModel when clicked in any case.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mainActionBtn.setOnClickListener(mHistoryClickListener);
            this.mainDiyAction.setOnClickListener(mDiyClickListener);
            this.mainLuckyBtn.setOnClickListener(mLuckyClickListener);
            // mboundView1, the TextView whose visibility follows showCoinsEntryGuide, opens the
            // coins center when clicked.
            this.mboundView1.setOnClickListener(mCoinsClickListener);
        }
        // Each view is touched only when its own mask matched above, so the visibility value it
        // reads was computed in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mainLuckyBtn.setVisibility(viewModelMainLuckyVisibilityEventViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView1.setVisibility(viewModelShowCoinsEntryGuideViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // mboundView2, the LinearLayout, follows mainActionVisibilityEvent: VISIBLE when it is
            // true, GONE otherwise.
            this.mboundView2.setVisibility(viewModelMainActionVisibilityEventViewVISIBLEViewGONE);
        }
    }
    /**
     * sourceId selects the view model action: 1 coins center, 2 DIY, 3 history, 4 lucky spin. The
     * view model is read when the click happens, so a click with no view model set does nothing,
     * and an id outside 1 to 4 is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.valvobex.wallpaper.ui.main.MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        switch(sourceId) {
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // viewModel.toHistoryPager
                    viewModel.toHistoryPager();
                }
                break;
            }
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // viewModel.toLuckSpinPager
                    viewModel.toLuckSpinPager();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // viewModel.toDiyActionPager
                    viewModel.toDiyActionPager();
                }
                break;
            }
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // viewModel.toCoinsCenter
                    viewModel.toCoinsCenter();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mainActionVisibilityEvent
        flag 1 (0x2L): viewModel.showCoinsEntryGuide
        flag 2 (0x4L): viewModel.mainLuckyVisibilityEvent
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.mainLuckyVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.mainLuckyVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.mainActionVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.mainActionVisibilityEvent.getValue() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showCoinsEntryGuide.getValue() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showCoinsEntryGuide.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
