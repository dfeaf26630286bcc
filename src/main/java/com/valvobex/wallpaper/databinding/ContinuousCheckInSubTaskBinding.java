/*
 * Declares the typed view holder for the continuous_check_in_sub_task layout. It holds five view
 * references, set once in the constructor, and a bindable task variable. Callers get an instance
 * through the static inflate or bind methods, which find the layout by its resource id and return
 * the concrete subclass picked by the data binding library. That subclass implements setTask and
 * keeps mTask current. The shorter overloads only add DataBindingUtil's default component and
 * forward to the overloads that take a component.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.data.model.coin.Task;

public abstract class ContinuousCheckInSubTaskBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIV;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView statusIV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView valueTV;

  /**
   * Holds the last task handed to setTask, and getTask returns it as is. It stays null until a
   * task is set.
   */
  @Bindable
  public Task mTask;

  /**
   * The view arguments must already be resolved from the inflated layout. _localFieldCount tells
   * the base class how many observable fields the subclass watches.
   */
  public ContinuousCheckInSubTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIV, LinearLayout contentLayout, ImageView statusIV, TextView titleTV,
      TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIV = checkIV;
    this.contentLayout = contentLayout;
    this.statusIV = statusIV;
    this.titleTV = titleTV;
    this.valueTV = valueTV;
  }

  public abstract void setTask(@Nullable Task task);

  @Nullable
  public Task getTask() {
    return mTask;
  }

  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.continuous_check_in_sub_task and creates its binding in one call, treating
    // root and attachToRoot as LayoutInflater does.
    return ViewDataBinding.<ContinuousCheckInSubTaskBinding>inflateInternal(inflater, R.layout.continuous_check_in_sub_task, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ContinuousCheckInSubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContinuousCheckInSubTaskBinding>inflateInternal(inflater, R.layout.continuous_check_in_sub_task, null, false, component);
  }

  public static ContinuousCheckInSubTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContinuousCheckInSubTaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of the base bind, which returns the binding for an existing view inflated
    // from this same layout.
    return (ContinuousCheckInSubTaskBinding)bind(component, view, R.layout.continuous_check_in_sub_task);
  }
}
