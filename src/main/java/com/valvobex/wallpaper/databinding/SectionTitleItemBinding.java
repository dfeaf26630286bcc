/*
 * Declares the data-binding view holder for the section_title_item layout, with one TextView
 * reference and one bindable SectionItem slot. The static bind and inflate factories that take no
 * component fill in DataBindingUtil's default component. They then forward to the component-taking
 * overloads, which hand R.layout.section_title_item to ViewDataBinding's bind or inflateInternal
 * and cast the result to this type. A subclass must supply setItem.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.data.model.SectionItem;

public abstract class SectionTitleItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleTV;

  @Bindable
  public SectionItem mItem;

  public SectionTitleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTV = titleTV;
  }

  public abstract void setItem(@Nullable SectionItem item);

  @Nullable
  public SectionItem getItem() {
    return mItem;
  }

  public static SectionTitleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionTitleItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is a SectionTitleItemBinding.
    return (SectionTitleItemBinding)bind(component, view, R.layout.section_title_item);
  }

  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot flags are passed through unchanged, so this overload follows the
    // same parent and attach rules as a plain layout inflation.
    return (SectionTitleItemBinding)inflateInternal(inflater, R.layout.section_title_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SectionTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the inflated view comes back without a parent.
    return (SectionTitleItemBinding)inflateInternal(inflater, R.layout.section_title_item, null, false, component);
  }
}
