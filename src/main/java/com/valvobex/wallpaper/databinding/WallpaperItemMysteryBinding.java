/*
 * Declares the data-binding view holder for wallpaper_item_mystery, with two AppCompatTextView
 * references and one AppCompatImageView, and no bindable variables. The factories that omit a
 * component use DataBindingUtil's default and forward to the component-taking overloads. Those
 * overloads pass R.layout.wallpaper_item_mystery to ViewDataBinding's bind or inflateInternal and
 * cast the result to this type. Callers change what the item shows through the public view fields
 * directly.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;

public abstract class WallpaperItemMysteryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView btnMysteryVerify;

  @NonNull
  public final AppCompatImageView ivMysteryGift;

  @NonNull
  public final AppCompatTextView tvMysteryTitle;

  /**
   * Stores the views exactly as passed and hands the component, root and local field count to
   * ViewDataBinding.
   */
  public WallpaperItemMysteryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView btnMysteryVerify, AppCompatImageView ivMysteryGift,
      AppCompatTextView tvMysteryTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMysteryVerify = btnMysteryVerify;
    this.ivMysteryGift = ivMysteryGift;
    this.tvMysteryTitle = tvMysteryTitle;
  }

  public static WallpaperItemMysteryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperItemMysteryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is a
    // WallpaperItemMysteryBinding.
    return (WallpaperItemMysteryBinding)bind(component, view, R.layout.wallpaper_item_mystery);
  }

  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot flags go to the layout inflation unchanged, so attaching follows
    // the caller's choice.
    return (WallpaperItemMysteryBinding)inflateInternal(inflater, R.layout.wallpaper_item_mystery, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WallpaperItemMysteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the returned view has no parent until the caller
    // adds it.
    return (WallpaperItemMysteryBinding)inflateInternal(inflater, R.layout.wallpaper_item_mystery, null, false, component);
  }
}
