/*
 * Declares the data-binding class for the main fragment layout: typed references to its views plus
 * a bindable MainViewModel slot. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the main_fragment layout, and bind resolves the binding for an existing view through
 * ViewDataBinding's own lookup. Calls that take no component fall back to DataBindingUtil's
 * default component. The class is abstract, so setViewModel and the actual view wiring come from a
 * concrete subclass.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.view.SafeViewPager;
import com.valvobex.wallpaper.ui.main.MainViewModel;

public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final AppCompatImageView mainActionBtn;

  @NonNull
  public final AppCompatImageView mainDiyAction;

  @NonNull
  public final AppCompatImageView mainLuckyBtn;

  @NonNull
  public final SafeViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the view model handed to setViewModel; marked Bindable so the data binding layer can
   * treat it as an observable property. It stays null until set.
   */
  @Bindable
  public MainViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its tracking of observed fields
   * from it; the view arguments are stored as given.
   */
  public MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adLayout, FakeStatusBarView fakeStatusBar, View fakeToolbar,
      AppCompatImageView mainActionBtn, AppCompatImageView mainDiyAction,
      AppCompatImageView mainLuckyBtn, SafeViewPager pager, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adLayout = adLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.fakeToolbar = fakeToolbar;
    this.mainActionBtn = mainActionBtn;
    this.mainDiyAction = mainDiyAction;
    this.mainLuckyBtn = mainLuckyBtn;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  /**
   * Abstract so the concrete binding decides how a new view model is stored and applied to the
   * views; null is accepted.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates main_fragment and returns the binding created for it, attaching to
    // parent only when attachToParent is true.
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment,
      parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentBinding>inflateInternal(inflater, R.layout.main_fragment, null, false, component);
  }

  public static MainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding which binding type to create for the view; the result is
    // cast to MainFragmentBinding.
    return (MainFragmentBinding)bind(component, view, R.layout.main_fragment);
  }
}
