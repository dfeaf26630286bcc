/*
 * Declares the data-binding view holder for the wallpaper_item layout. It holds four child view
 * references, a RatioImageView, a tag ImageView, a FrameLayout and a TextView, plus a bindable
 * Wallpaper slot. The bind and inflate overloads that take no component pass DataBindingUtil's
 * default component. The component-taking overloads call ViewDataBinding's bind or inflateInternal
 * with R.layout.wallpaper_item and cast the result to this type. A subclass must supply
 * setWallpaper.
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

public abstract class WallpaperItemBinding extends ViewDataBinding {
  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView tagIV;

  @NonNull
  public final FrameLayout valueLayout;

  @NonNull
  public final TextView valueTV;

  /**
   * Only the subclass's setter assigns this field, so getWallpaper returns null until a wallpaper
   * has been set.
   */
  @Bindable
  public Wallpaper mWallpaper;

  public WallpaperItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public static WallpaperItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WallpaperItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding created for this layout id is a WallpaperItemBinding.
    return (WallpaperItemBinding)bind(component, view, R.layout.wallpaper_item);
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot flags are passed through unchanged to the layout inflation.
    return (WallpaperItemBinding)inflateInternal(inflater, R.layout.wallpaper_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static WallpaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the inflated view is not attached to any parent.
    return (WallpaperItemBinding)inflateInternal(inflater, R.layout.wallpaper_item, null, false, component);
  }
}
