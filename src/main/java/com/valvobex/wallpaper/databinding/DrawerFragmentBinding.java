/*
 * Declares the data-binding contract for the drawer_fragment layout: one RecyclerView field plus a
 * bindable DrawerViewModel variable whose setter a subclass must supply. Every static inflate and
 * bind overload passes the layout id to ViewDataBinding's helpers, and those without a component
 * argument use DataBindingUtil's default component. The concrete instance comes from those
 * helpers, not from this class.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.drawer.DrawerViewModel;

public abstract class DrawerFragmentBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and read back by getViewmodel; it may be null both before any
   * model is set and after null is set.
   */
  @Bindable
  public DrawerViewModel mViewmodel;

  @NonNull
  public final RecyclerView drawerRV;

  /**
   * _localFieldCount is the number of observable slots the binding tracks and is forwarded
   * unchanged to ViewDataBinding.
   */
  public DrawerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView drawerRV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerRV = drawerRV;
  }

  /**
   * An implementation has to store the model in mViewmodel and schedule a rebind so the list
   * reflects it.
   */
  public abstract void setViewmodel(@Nullable DrawerViewModel viewmodel);

  @Nullable
  public DrawerViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root's layout attributes wait until it
    // is placed in a container.
    return ViewDataBinding.<DrawerFragmentBinding>inflateInternal(inflater, R.layout.drawer_fragment, null, false, component);
  }

  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DrawerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DrawerFragmentBinding>inflateInternal(inflater, R.layout.drawer_fragment, root, attachToRoot, component);
  }

  public static DrawerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses ViewDataBinding's static bind with this layout id and casts the result; the cast fails
    // if the view was inflated from a different layout.
    return (DrawerFragmentBinding)bind(component, view, R.layout.drawer_fragment);
  }
}
