/*
 * Binds the wallpaper preview layout, a ConstraintLayout containing a FrameLayout, an ImageView
 * and a ProgressBar, to typed fields. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds the three children by ID in order and throws on the first missing one, while
 * previewGroup is simply the root itself.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ConstraintLayout previewGroup;

  private LayoutWallpaperPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView imageView, @NonNull ProgressBar loadingBar,
      @NonNull ConstraintLayout previewGroup) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.previewGroup = previewGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root only when not attaching, which bind relies on; a true
    // attachToParent requires a non-null parent because it is dereferenced.
    View root = inflater.inflate(R.layout.layout_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperPreviewBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up, so leaving the labeled block on a null lookup reports
    // exactly which view was absent.
    int id;
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // No lookup is needed because previewGroup is the root view, so previewGroup and getRoot
      // refer to the same ConstraintLayout; a root of any other type throws ClassCastException.
      ConstraintLayout previewGroup = (ConstraintLayout) rootView;

      return new LayoutWallpaperPreviewBinding((ConstraintLayout) rootView, flContent, imageView,
          loadingBar, previewGroup);
    }
    // For example, with fl_content and imageView present but no loadingBar, id is R.id.loadingBar
    // and the message ends with its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
