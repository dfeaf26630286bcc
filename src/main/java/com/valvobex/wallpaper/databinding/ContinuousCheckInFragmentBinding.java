/*
 * Declares the typed binding for the continuous check-in fragment layout. It has one public final
 * field per view with an id, all set once in the constructor, plus the bindable view model
 * reference. Subclasses implement setViewmodel. Callers get an instance through the static inflate
 * or bind methods, which all use R.layout.continuous_check_in_fragment. The non-deprecated forms
 * pass the default DataBindingComponent from DataBindingUtil.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInViewModel;

public abstract class ContinuousCheckInFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView anim2IV;
    @NonNull
    public final ImageView anim3IV;
    @NonNull
    public final ImageView anim4IV;
    @NonNull
    public final ImageView anim5IV;
    @NonNull
    public final ImageView animIV;
    @NonNull
    public final ImageView coinIV;
    @NonNull
    public final TextView coinsBalanceTV;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Space continuousBottomSpace;
    @NonNull
    public final TextView continuousCheckInCta;
    @NonNull
    public final TextView continuousCheckInTitleTV;
    /**
     * This and maskIV are typed as plain View, so only View methods are available on them without
     * a cast.
     */
    @NonNull
    public final View continuousCheckInView;
    @NonNull
    public final RecyclerView continuousCheckTasksRV;
    @NonNull
    public final FrameLayout fakeCoinsEntryLayout;
    @NonNull
    public final ImageView lightIV;
    @NonNull
    public final View maskIV;
    /**
     * Holds whatever was last given to setViewmodel. getViewmodel returns it unchanged, so it is
     * null until a view model is set.
     */
    @Bindable
    public ContinuousCheckInViewModel mViewmodel;

    /**
     * The views arrive already found and cast by the subclass. _localFieldCount tells the base
     * class how many observer slots to reserve for observed properties.
     */
    public ContinuousCheckInFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView anim2IV, ImageView anim3IV, ImageView anim4IV, ImageView anim5IV,
        ImageView animIV, ImageView coinIV, TextView coinsBalanceTV, ConstraintLayout contentLayout,
        Space continuousBottomSpace, TextView continuousCheckInCta, TextView continuousCheckInTitleTV,
        View continuousCheckInView, RecyclerView continuousCheckTasksRV, FrameLayout fakeCoinsEntryLayout,
        ImageView lightIV, View maskIV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anim2IV = anim2IV;
        this.anim3IV = anim3IV;
        this.anim4IV = anim4IV;
        this.anim5IV = anim5IV;
        this.animIV = animIV;
        this.coinIV = coinIV;
        this.coinsBalanceTV = coinsBalanceTV;
        this.contentLayout = contentLayout;
        this.continuousBottomSpace = continuousBottomSpace;
        this.continuousCheckInCta = continuousCheckInCta;
        this.continuousCheckInTitleTV = continuousCheckInTitleTV;
        this.continuousCheckInView = continuousCheckInView;
        this.continuousCheckTasksRV = continuousCheckTasksRV;
        this.fakeCoinsEntryLayout = fakeCoinsEntryLayout;
        this.lightIV = lightIV;
        this.maskIV = maskIV;
    }

    /**
     * The implementation stores the value in mViewmodel, marks it dirty and schedules a rebind so
     * the views pick it up.
     */
    public abstract void setViewmodel(@Nullable ContinuousCheckInViewModel viewmodel);

    @Nullable
    public ContinuousCheckInViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater rules: when it is true and root is non-null, the
        // inflated view is added to root. Otherwise root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContinuousCheckInFragmentBinding>inflateInternal(inflater, R.layout.continuous_check_in_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the root view to a
     * parent itself.
     */
    @NonNull
    public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContinuousCheckInFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ContinuousCheckInFragmentBinding>inflateInternal(inflater, R.layout.continuous_check_in_fragment, null, false, component);
    }
    /**
     * Binds to a view already inflated from this layout instead of inflating a new one.
     */
    public static ContinuousCheckInFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ContinuousCheckInFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind method returns a general ViewDataBinding, so the result is cast to this
        // type.
        return (ContinuousCheckInFragmentBinding)bind(component, view, R.layout.continuous_check_in_fragment);
    }
}
