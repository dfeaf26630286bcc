/*
 * Wires the rate-us screen to a RateUsViewModel. Each star image sends rateScore with its
 * position, rateUsCta calls rate(), feedbackCta calls feedback(), and rateUsCta is enabled only
 * while the view model's rated LiveData holds true. The constructor maps the views, builds seven
 * ClickListeners with source ids 1 to 7 and calls invalidateAll. executeBindings attaches the
 * listeners on the first pass. Whenever the view model or rated changes, it re-registers the
 * LiveData observer and refreshes the enabled state. Three dirty bits drive this: 0x1 for rated,
 * 0x2 for the view model and 0x4 for listener setup.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.click.ClickListener;

import com.wallpapers.tech.hd.valvobex.R;

public class RateUsFragmentBindingImpl extends RateUsFragmentBinding implements ClickListener.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 13 are id-only views; slots 1 to 7 are the stars and the two call-to-action
        // views that have click bindings.
        sViewsWithIds.put(R.id.touchView, 8);
        sViewsWithIds.put(R.id.sloganIV, 9);
        sViewsWithIds.put(R.id.rateHintTV, 10);
        sViewsWithIds.put(R.id.rateGroup, 11);
        sViewsWithIds.put(R.id.feedbackHintTV, 12);
        sViewsWithIds.put(R.id.feedbackGroup, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public RateUsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0, start1IV to start5IV at 1 to 5, rateUsCta at 6,
        // feedbackCta at 7, and six id-only views at 8 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RateUsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which updateLiveDataRegistration and
        // onFieldChange use for the rated LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[8]
            );
        this.feedbackCta.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rateUsCta.setTag(null);
        this.start1IV.setTag(null);
        this.start2IV.setTag(null);
        this.start3IV.setTag(null);
        this.start4IV.setTag(null);
        this.start5IV.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new ClickListener(this, 2);
        mCallback21 = new ClickListener(this, 6);
        mCallback19 = new ClickListener(this, 4);
        mCallback20 = new ClickListener(this, 5);
        mCallback16 = new ClickListener(this, 1);
        mCallback22 = new ClickListener(this, 7);
        mCallback18 = new ClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the listener bit, but executeBindings' 0x7 mask includes that bit, so
                // the first pass also reads rated and sets the enabled state.
                mDirtyFlags = 0x4L;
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
        if (3 == variableId) {
            setViewModel((com.valvobex.wallpaper.ui.rateus.RateUsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valvobex.wallpaper.ui.rateus.RateUsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit, so the next pass re-reads getRated from the new object and
            // moves the observer onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the rated LiveData registered in executeBindings; the binding library
                // calls this method when that LiveData emits.
                return onChangeViewModelRated((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRated(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRated, int fieldId) {
        // LiveData changes arrive with fieldId 0. Returning true makes the caller request a
        // rebind, and that pass then runs with bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
            // Taking and clearing the flags under the lock means a change flagged during this pass
            // schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.Boolean viewModelRatedGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRatedGetValue = false;
        com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRated = null;

        // Any of the three bits re-reads rated, so a new view model, a change to rated, or the
        // first pass each refreshes the button's enabled state.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.rated
                    viewModelRated = viewModel.getRated();
                }
                // Called even with null, which drops any observer left on a previous view model's
                // rated LiveData, so that LiveData no longer triggers rebinds here.
                updateLiveDataRegistration(0, viewModelRated);


                if (viewModelRated != null) {
                    // read viewModel.rated.getValue()
                    viewModelRatedGetValue = viewModelRated.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rated.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelRatedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRatedGetValue);
        }
        // Runs only on the first pass or after invalidateAll; the listeners read mViewModel at tap
        // time, so they need no update when it changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.feedbackCta.setOnClickListener(mCallback22);
            this.rateUsCta.setOnClickListener(mCallback21);
            this.start1IV.setOnClickListener(mCallback16);
            this.start2IV.setOnClickListener(mCallback17);
            this.start3IV.setOnClickListener(mCallback18);
            this.start4IV.setOnClickListener(mCallback19);
            this.start5IV.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: rated emits true, onChangeViewModelRated sets 0x1, and the next pass sees
            // 0x1 inside 0x7 and calls setEnabled(true).
            this.rateUsCta.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelRatedGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mViewModel once into a local and skips the call if it is null, so taps
        // before setViewModel do nothing.
        switch(sourceId) {
            case 2: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // The star at slot 2 reports a score of 2; the other star cases follow the
                    // same pattern with their own ids.
                    viewModel.rateScore(2);
                }
                break;
            }
            case 6: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    // A disabled view does not deliver clicks, so this only runs while rated holds
                    // true.
                    viewModel.rate();
                }
                break;
            }
            case 4: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.rateScore(4);
                }
                break;
            }
            case 5: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.rateScore(5);
                }
                break;
            }
            case 1: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.rateScore(1);
                }
                break;
            }
            case 7: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.feedback();
                }
                break;
            }
            case 3: {




                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.valvobex.wallpaper.ui.rateus.RateUsViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.rateScore(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.rated
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
