/*
 * Base class for the data binding of the wallpapers feed layout. It exposes the error image, the
 * error text, the retry text view and the feed RecyclerView, plus the bound WallpapersViewModel.
 * Every inflate and bind overload funnels into ViewDataBinding's inflateInternal or bind with the
 * wallpapers_fragment layout, using the default component unless one is given. A concrete subclass
 * must supply setViewmodel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel;

public abstract class WallpapersFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView errorIV;

  @NonNull
  public final TextView errorTV;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RecyclerView wallpapersRecyclerView;

  /**
   * Stores whatever the subclass setter was last given; getViewmodel returns it as is.
   */
  @Bindable
  public WallpapersViewModel mViewmodel;

  public WallpapersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView errorIV, TextView errorTV, TextView retryBtn, RecyclerView wallpapersRecyclerView) {
    // _localFieldCount tells the base class how many observable fields the subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.errorIV = errorIV;
    this.errorTV = errorTV;
    this.retryBtn = retryBtn;
    this.wallpapersRecyclerView = wallpapersRecyclerView;
  }

  public abstract void setViewmodel(@Nullable WallpapersViewModel viewmodel);

  @Nullable
  public WallpapersViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the process-wide default DataBindingComponent to the deprecated four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates wallpapers_fragment and returns the binding created for it, typed
    // as this class.
    return ViewDataBinding.<WallpapersFragmentBinding>inflateInternal(inflater, R.layout.wallpapers_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WallpapersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WallpapersFragmentBinding>inflateInternal(inflater, R.layout.wallpapers_fragment, null, false, component);
  }

  public static WallpapersFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpapersFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must carry a binding for the
    // wallpapers_fragment layout.
    return (WallpapersFragmentBinding)bind(component, view, R.layout.wallpapers_fragment);
  }
}
