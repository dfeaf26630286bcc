/*
 * Wraps the parallax wallpaper layout, whose root is a ParallaxPreviewSurfaceView, in a typed
 * ViewBinding. Both inflate overloads funnel into bind, which casts the root once and exposes the
 * same view as both getRoot and parallaxView.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView;

public final class LayoutWallpaperParallaxBinding implements ViewBinding {
  @NonNull
  private final ParallaxPreviewSurfaceView rootView;

  @NonNull
  public final ParallaxPreviewSurfaceView parallaxView;

  private LayoutWallpaperParallaxBinding(@NonNull ParallaxPreviewSurfaceView rootView,
      @NonNull ParallaxPreviewSurfaceView parallaxView) {
    this.rootView = rootView;
    this.parallaxView = parallaxView;
  }

  @Override
  @NonNull
  public ParallaxPreviewSurfaceView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root rather than parent; attaching is
    // done below, and that path dereferences parent, so it must be non-null then.
    View root = inflater.inflate(R.layout.layout_wallpaper_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperParallaxBinding bind(@NonNull View rootView) {
    // An explicit check, so a null argument fails with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ParallaxPreviewSurfaceView throws ClassCastException.
    ParallaxPreviewSurfaceView parallaxView = (ParallaxPreviewSurfaceView) rootView;

    return new LayoutWallpaperParallaxBinding((ParallaxPreviewSurfaceView) rootView, parallaxView);
  }
}
