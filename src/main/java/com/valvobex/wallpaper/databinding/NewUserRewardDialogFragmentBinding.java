/*
 * Declares the data binding for the new user reward dialog layout: nine view fields set by the
 * constructor and a bindable NewUserRewardViewModel field that a concrete subclass fills through
 * setViewmodel. Creation goes through the base ViewDataBinding helpers. The inflate overloads call
 * inflateInternal with this layout, and bind checks a view against it. The overloads without a
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.coins.NewUserRewardViewModel;

public abstract class NewUserRewardDialogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView boxIV;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final TextView contentTV;

  @NonNull
  public final TextView countTV;

  @NonNull
  public final TextView ctaTV;

  @NonNull
  public final FrameLayout fakeCoinsEntryLayout;

  @NonNull
  public final View maskIV;

  @NonNull
  public final TextView titleTV;

  @Bindable
  public NewUserRewardViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; the
   * views are supplied by the subclass in this parameter order.
   */
  public NewUserRewardDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView boxIV, ImageView coinIV, TextView coinsBalanceTV,
      TextView contentTV, TextView countTV, TextView ctaTV, FrameLayout fakeCoinsEntryLayout,
      View maskIV, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxIV = boxIV;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.contentTV = contentTV;
    this.countTV = countTV;
    this.ctaTV = ctaTV;
    this.fakeCoinsEntryLayout = fakeCoinsEntryLayout;
    this.maskIV = maskIV;
    this.titleTV = titleTV;
  }

  /**
   * Implemented by the concrete binding; in MainFragmentBindingImpl the matching setter stores the
   * model, sets a dirty bit and requests a rebind.
   */
  public abstract void setViewmodel(@Nullable NewUserRewardViewModel viewmodel);

  @Nullable
  public NewUserRewardViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null root and false attach, so the binding's root view is returned detached.
    return ViewDataBinding.<NewUserRewardDialogFragmentBinding>inflateInternal(inflater, R.layout.new_user_reward_dialog_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static NewUserRewardDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root.
    return ViewDataBinding.<NewUserRewardDialogFragmentBinding>inflateInternal(inflater, R.layout.new_user_reward_dialog_fragment, root, attachToRoot, component);
  }

  public static NewUserRewardDialogFragmentBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewUserRewardDialogFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // bind(component, view, layoutId) is the ViewDataBinding static helper; the cast assumes the
    // view was inflated from this layout.
    return (NewUserRewardDialogFragmentBinding)bind(component, view, R.layout.new_user_reward_dialog_fragment);
  }
}
