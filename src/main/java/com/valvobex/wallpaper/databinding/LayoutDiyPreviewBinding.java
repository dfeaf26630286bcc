/*
 * Wraps the inflated DIY preview layout so callers reach its content frame, image, loading bar and
 * root without repeated lookups. Both inflate overloads hand the new tree to bind. bind checks the
 * three child ids in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first absent id. The root must be a ConstraintLayout, and that same object
 * fills both rootView and previewGroup.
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

public final class LayoutDiyPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * Holds the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout previewGroup;

  private LayoutDiyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContent, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingBar, @NonNull ConstraintLayout previewGroup) {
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
  public static LayoutDiyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent, if any, supply layout params while attachment is left to the
    // explicit addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_diy_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyPreviewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that failed: if
    // fl_content is found but imageView is not, the error names imageView.
    missingId: {
      id = R.id.fl_content;
      FrameLayout flContent = (FrameLayout) rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root is the preview group, so no lookup is needed; this cast, like the one below,
      // throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout previewGroup = (ConstraintLayout) rootView;

      return new LayoutDiyPreviewBinding((ConstraintLayout) rootView, flContent, imageView,
          loadingBar, previewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
