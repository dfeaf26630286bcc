/*
 * Declares the data-binding class for the continuous_check_in layout: six child views plus a
 * bindable CoinsCenterViewModel variable. It extends ViewDataBinding and is abstract, so every
 * instance returned by inflate or bind is a concrete subclass that implements setViewModel. All
 * inflate overloads end in ViewDataBinding.inflateInternal with this layout's ID, using
 * DataBindingUtil's default component unless one is passed. bind goes through ViewDataBinding's
 * static bind with the same layout ID.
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
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

public abstract class ContinuousCheckInBinding extends ViewDataBinding {
  @NonNull
  public final TextView continuousCheckInCta;

  @NonNull
  public final TextView continuousCheckInDoneTV;

  @NonNull
  public final ImageView continuousCheckInIV;

  @NonNull
  public final FrameLayout continuousCheckInLoadingView;

  @NonNull
  public final TextView continuousCheckInTitleTV;

  @NonNull
  public final RecyclerView continuousCheckTasksRV;

  @Bindable
  public CoinsCenterViewModel mViewModel;

  /**
   * Receives child views that have already been resolved, so this constructor performs no lookups
   * or null checks of its own.
   */
  public ContinuousCheckInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView continuousCheckInCta, TextView continuousCheckInDoneTV,
      ImageView continuousCheckInIV, FrameLayout continuousCheckInLoadingView,
      TextView continuousCheckInTitleTV, RecyclerView continuousCheckTasksRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continuousCheckInCta = continuousCheckInCta;
    this.continuousCheckInDoneTV = continuousCheckInDoneTV;
    this.continuousCheckInIV = continuousCheckInIV;
    this.continuousCheckInLoadingView = continuousCheckInLoadingView;
    this.continuousCheckInTitleTV = continuousCheckInTitleTV;
    this.continuousCheckTasksRV = continuousCheckTasksRV;
  }

  /**
   * Declared abstract here; any instance obtained from inflate or bind supplies the
   * implementation, while getViewModel reads mViewModel.
   */
  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    // The non-deprecated overloads fetch the default binding component, so callers never have to
    // pass one themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the matching binding. Its generic return
    // type lets the result be returned as this class without an explicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.continuous_check_in, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ContinuousCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.continuous_check_in, null, false, component);
  }

  public static ContinuousCheckInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContinuousCheckInBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout's ID and casts the result, which
    // assumes the view tree came from continuous_check_in.
    return (ContinuousCheckInBinding)bind(component, view, R.layout.continuous_check_in);
  }
}
