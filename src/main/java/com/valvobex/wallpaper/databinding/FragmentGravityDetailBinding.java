/*
 * Wraps the inflated gravity-detail layout in one object that holds typed references to its box
 * renderer, image, progress bar and mystery view, and exposes the root a second time as
 * contentGroup. Callers get an instance from either inflate overload, which inflates the layout
 * and hands the result to bind. They can also call bind directly on a view that is already
 * inflated. bind searches the tree once for each required child, so later code reads the final
 * fields instead of searching again.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.jbox2d.BoxRendererView;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

public final class FragmentGravityDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BoxRendererView boxView;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentGravityDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoxRendererView boxView, @NonNull ConstraintLayout contentGroup,
      @NonNull ImageView imageView, @NonNull ProgressBar loadingBar,
      @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.boxView = boxView;
    this.contentGroup = contentGroup;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.mysteryView = mysteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGravityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGravityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it can supply layout params without taking the view yet.
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_gravity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGravityDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.boxView;
      // findViewById is generic, so a view with this id but of another class throws
      // ClassCastException here instead of reaching the break.
      BoxRendererView boxView = rootView.findViewById(id);
      if (boxView == null) {
        break missingId;
      }

      // contentGroup is the root itself cast, not a child found by id, so it and getRoot() are the
      // same object. A root that is not a ConstraintLayout fails with ClassCastException, not with
      // the missing-view message.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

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

      id = R.id.mysteryView;
      MysteryWallpaperView mysteryView = rootView.findViewById(id);
      if (mysteryView == null) {
        break missingId;
      }

      return new FragmentGravityDetailBinding((ConstraintLayout) rootView, boxView, contentGroup,
          imageView, loadingBar, mysteryView);
    }
    // For example, if loadingBar is absent, id still equals R.id.loadingBar and the message ends
    // with its full resource name in package:id/loadingBar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
