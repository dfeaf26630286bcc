/*
 * Wraps the gravity wallpaper layout, whose root is itself a BoxRendererView, in a typed
 * ViewBinding. Both inflate overloads end in bind, which casts that root and stores the same view
 * as both the root and boxView.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.jbox2d.BoxRendererView;

public final class LayoutWallpaperGravityBinding implements ViewBinding {
  @NonNull
  private final BoxRendererView rootView;

  @NonNull
  public final BoxRendererView boxView;

  private LayoutWallpaperGravityBinding(@NonNull BoxRendererView rootView,
      @NonNull BoxRendererView boxView) {
    this.rootView = rootView;
    this.boxView = boxView;
  }

  @Override
  @NonNull
  public BoxRendererView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperGravityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params, but the inflater then returns the
    // inflated view instead of parent, so bind always gets the layout root; attaching happens by
    // hand, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_wallpaper_gravity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperGravityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a BoxRendererView.
    BoxRendererView boxView = (BoxRendererView) rootView;

    return new LayoutWallpaperGravityBinding((BoxRendererView) rootView, boxView);
  }
}
