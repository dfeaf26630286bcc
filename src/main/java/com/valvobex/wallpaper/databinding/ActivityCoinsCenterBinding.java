/*
 * Binds the coins-center activity layout to its views and a CoinsCenterViewModel through the data
 * binding library. Every static inflate and bind method ends in ViewDataBinding's inflateInternal
 * or bind with the activity_coins_center layout. The subclass that implements setViewModel
 * receives the five view references through the constructor and exposes them as public final
 * fields.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

/**
 * Abstract because the subclass supplies setViewModel and the update logic that reads mViewModel.
 */
public abstract class ActivityCoinsCenterBinding extends ViewDataBinding {
  @NonNull
  public final TextView balanceTV;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final ImageView headerIV;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Last view model handed to setViewModel, so getViewModel can return it; null until one is set.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view argument is
   * stored in its matching field.
   */
  public ActivityCoinsCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView balanceTV, FakeStatusBarView fakeToolbar, ImageView headerIV,
      RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceTV = balanceTV;
    this.fakeToolbar = fakeToolbar;
    this.headerIV = headerIV;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCoinsCenterBinding>inflateInternal(inflater, R.layout.activity_coins_center, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCoinsCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return ViewDataBinding.<ActivityCoinsCenterBinding>inflateInternal(inflater, R.layout.activity_coins_center, null, false, component);
  }

  @NonNull
  public static ActivityCoinsCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCoinsCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_coins_center, which is the layout id
    // passed here.
    return (ActivityCoinsCenterBinding)bind(component, view, R.layout.activity_coins_center);
  }
}
