/*
 * Declares the data-binding contract for the coin_center_vip_task layout. It exposes the icon and
 * two text views plus a bindable CoinsCenterViewModel variable. The generated subclass implements
 * setViewModel. The static inflate and bind methods go through ViewDataBinding and the default
 * DataBindingComponent, which return that subclass for this layout id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel;

public abstract class CoinCenterVipTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView unlockAllTV;

  /**
   * Read by getViewModel and by the subclass's click handler at click time; it is written only
   * through setViewModel.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  public CoinCenterVipTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconIV, TextView titleTV, TextView unlockAllTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIV = iconIV;
    this.titleTV = titleTV;
    this.unlockAllTV = unlockAllTV;
  }

  /**
   * Implemented by the generated subclass, which stores the model and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil, which may be null if none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return ViewDataBinding.<CoinCenterVipTaskBinding>inflateInternal(inflater, R.layout.coin_center_vip_task, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CoinCenterVipTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CoinCenterVipTaskBinding>inflateInternal(inflater, R.layout.coin_center_vip_task, root, attachToRoot, component);
  }

  public static CoinCenterVipTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CoinCenterVipTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets ViewDataBinding pick the generated implementation class; the cast relies
    // on that mapping.
    return (CoinCenterVipTaskBinding)bind(component, view, R.layout.coin_center_vip_task);
  }
}
