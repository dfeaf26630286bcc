/*
 * Implements the coins-center binding: it observes the view model's coin balance text and item
 * list as LiveData and pushes their values into the balance TextView and the list adapter.
 * setViewModel and the LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits and updates only the views whose
 * inputs changed. Bit 0x1 is the balance LiveData, 0x2 the items LiveData, 0x4 a new view model
 * and 0x8 a full invalidation.
 */
package com.valvobex.wallpaper.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.listitem.CoinsCenterItem;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.coins.adapter.CoinsCenterAdapter;

public class ActivityCoinsCenterBindingImpl extends ActivityCoinsCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array; slots 0 to 2 are not listed and hold the
        // root, the balance text and the list.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerIV, 3);
        sViewsWithIds.put(R.id.fake_toolbar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so nothing reads as clean before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ActivityCoinsCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root layout, 1 balance text, 2 list, 3 header, 4 fake toolbar, 5 toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCoinsCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed LiveData fields: slot 0 for the balance text, slot 1 for the items.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (com.valvobex.view.FakeStatusBarView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.balanceTV.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x8 alone passes both the 0xd and 0xe checks, so one
                // pass rebinds everything, including the drawable sizing.
                mDirtyFlags = 0x8L;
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
        // Only variable id 3 is accepted; any other id returns false to tell the caller it was
        // ignored.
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
            // Sets only the view-model bit; the next pass re-reads both LiveData from the new
            // model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCoinBalanceText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.lifecycle.LiveData<java.util.List<CoinsCenterItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCoinBalanceText(androidx.lifecycle.LiveData<java.lang.String> ViewModelCoinBalanceText, int fieldId) {
        // Only fieldId 0 marks the balance dirty; any other id returns false and triggers no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.LiveData<java.util.List<CoinsCenterItem>> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a change arriving mid-pass sets fresh
            // bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCoinBalanceTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCoinBalanceText = null;
        com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.util.List<CoinsCenterItem>> viewModelItems = null;
        java.util.List<CoinsCenterItem> viewModelItemsGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1|0x4|0x8: the balance is re-read when its LiveData fired, the view model
            // changed, or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.coinBalanceText
                        viewModelCoinBalanceText = viewModel.getCoinBalanceText();
                    }
                    // Re-points observer slot 0 at the current LiveData; with a null view model
                    // the old observer is dropped.
                    updateLiveDataRegistration(0, viewModelCoinBalanceText);


                    if (viewModelCoinBalanceText != null) {
                        // read viewModel.coinBalanceText.getValue()
                        viewModelCoinBalanceTextGetValue = viewModelCoinBalanceText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    updateLiveDataRegistration(1, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.items.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.balanceTV, viewModelCoinBalanceTextGetValue);
        }
        // Only a full invalidation sets 0x8, so the sizing runs on the first bind and after
        // invalidateAll, not on data changes.
        if ((dirtyFlags & 0x8L) != 0) {

            // Size every compound drawable of the balance text to the coin size
            TextView balanceTextView = this.balanceTV;
            float drawableWidth = balanceTextView.getResources().getDimension(R.dimen.coin_balance_coin_size);
            float drawableHeight = this.balanceTV.getResources().getDimension(R.dimen.coin_balance_coin_size);
            Drawable[] compoundDrawables = balanceTextView.getCompoundDrawables();
            for (Drawable drawable : compoundDrawables) {
                if (drawable == null) {
                    continue;
                }
                // getDimension returns a float in pixels and the cast truncates, e.g. 23.7 becomes
                // 23; empty slots of the four-entry array are skipped.
                drawable.setBounds(0, 0, (int) drawableWidth, (int) drawableHeight);
            }
            // Re-applies the same drawables so the TextView uses the bounds just set; this setter
            // keeps bounds rather than intrinsic sizes.
            balanceTextView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Hand the items to the list adapter when one is attached
            if (viewModelItemsGetValue != null) {
                RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
                if (adapter instanceof CoinsCenterAdapter) {
                    ((CoinsCenterAdapter) adapter).submitList(viewModelItemsGetValue);
                }
            }
        }
    }
}
