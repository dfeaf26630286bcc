/*
 * Base data-binding class for the watch-ad layout. It exposes the call-to-action text, image,
 * title and the FrameLayout root of the block, together with the bound CoinsCenterViewModel. Its
 * static inflate and bind overloads all go through ViewDataBinding with the watch_ad layout.
 * WatchAdBindingImpl supplies setViewModel along with the visibility and click wiring.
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

public abstract class WatchAdBinding extends ViewDataBinding {
  @NonNull
  public final TextView adCta;

  @NonNull
  public final ImageView adIV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final FrameLayout watchAd;

  /**
   * Set by setViewModel in the subclass; getViewModel returns this field directly.
   */
  @Bindable
  public CoinsCenterViewModel mViewModel;

  public WatchAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView adCta, ImageView adIV, TextView titleTV, FrameLayout watchAd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adCta = adCta;
    this.adIV = adIV;
    this.titleTV = titleTV;
    this.watchAd = watchAd;
  }

  public abstract void setViewModel(@Nullable CoinsCenterViewModel viewModel);

  @Nullable
  public CoinsCenterViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WatchAdBinding>inflateInternal(inflater, R.layout.watch_ad, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WatchAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and no attaching, the caller must add the returned root view to a
    // hierarchy.
    return ViewDataBinding.<WatchAdBinding>inflateInternal(inflater, R.layout.watch_ad, null, false, component);
  }

  public static WatchAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WatchAdBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast presumes the view was inflated from watch_ad.
    return (WatchAdBinding)bind(component, view, R.layout.watch_ad);
  }
}
