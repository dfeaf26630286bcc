/*
 * Declares the data-binding holder for item_my_wallpaper: four child views plus a bindable
 * Wallpaper variable. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id. Both bind overloads end in ViewDataBinding's static bind. The shorter overloads
 * supply DataBindingUtil's default component. A subclass must implement setWallpaper; getWallpaper
 * only reads the field that the subclass writes.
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
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.data.model.Wallpaper;

public abstract class ItemMyWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView tagIV;

  @NonNull
  public final FrameLayout valueLayout;

  @NonNull
  public final TextView valueTV;

  /**
   * Null until setWallpaper assigns it, and getWallpaper returns it as is.
   */
  @Bindable
  public Wallpaper mWallpaper;

  /**
   * The caller supplies the already-located child views; _localFieldCount tells the base class how
   * many observable fields this binding tracks.
   */
  public ItemMyWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RatioImageView imageView, ImageView tagIV, FrameLayout valueLayout, TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.tagIV = tagIV;
    this.valueLayout = valueLayout;
    this.valueTV = valueTV;
  }

  public abstract void setWallpaper(@Nullable Wallpaper wallpaper);

  @Nullable
  public Wallpaper getWallpaper() {
    return mWallpaper;
  }

  @NonNull
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Reaches the four-argument form through the two-argument overload, with a null parent and no
    // attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type witness makes inflateInternal return this binding type. Root and attachToRoot
    // behave as in LayoutInflater.inflate.
    return ViewDataBinding.<ItemMyWallpaperBinding>inflateInternal(inflater, R.layout.item_my_wallpaper, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMyWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMyWallpaperBinding>inflateInternal(inflater, R.layout.item_my_wallpaper, null, false, component);
  }

  public static ItemMyWallpaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMyWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the view and this layout id to ViewDataBinding's static bind; the cast assumes that
    // layout id yields an ItemMyWallpaperBinding.
    return (ItemMyWallpaperBinding)bind(component, view, R.layout.item_my_wallpaper);
  }
}
