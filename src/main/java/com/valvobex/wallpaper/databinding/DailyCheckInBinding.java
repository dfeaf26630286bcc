/*
 * Declares the typed view holder for the daily_check_in layout, exposing four views and a bindable
 * CoinsCenterViewModel. The static inflate and bind methods find the layout by resource id and
 * return the concrete subclass picked by the data binding library. That subclass implements
 * setViewModel and keeps mViewModel current. The shorter overloads only supply DataBindingUtil's
 * default component.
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
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

public abstract class DailyCheckInBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout checkIn;

  @NonNull
  public final TextView checkInCta;

  @NonNull
  public final ImageView checkInIV;

  @NonNull
  public final TextView titleTV;

  /**
   * Holds the last view model passed to setViewModel, and getViewModel returns it as is. It stays
   * null until one is set.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  /**
   * Receives views already resolved from the inflated layout. _localFieldCount tells the base
   * class how many observable fields the subclass watches.
   */
  public DailyCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkIn, TextView checkInCta, ImageView checkInIV, TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIn = checkIn;
    this.checkInCta = checkInCta;
    this.checkInIV = checkInIV;
    this.titleTV = titleTV;
  }

  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.daily_check_in and creates its binding in one call, treating root and
    // attachToRoot as LayoutInflater does.
    return ViewDataBinding.<DailyCheckInBinding>inflateInternal(inflater, R.layout.daily_check_in, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DailyCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DailyCheckInBinding>inflateInternal(inflater, R.layout.daily_check_in, null, false, component);
  }

  public static DailyCheckInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DailyCheckInBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from daily_check_in, cast to this type.
    return (DailyCheckInBinding)bind(component, view, R.layout.daily_check_in);
  }
}
