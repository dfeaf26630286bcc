/*
 * Binds the fragment_anim_detail layout, exposing an image view, a progress bar, a Lottie
 * animation view and a MysteryWallpaperView as final fields. contentGroup is not a separate child
 * but the root ConstraintLayout itself, so two fields refer to the same object. inflate inflates
 * detached, optionally attaches, and calls bind, which checks the four looked-up ids and throws on
 * the first one missing.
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

import com.airbnb.lottie.LottieAnimationView;
import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;

public final class FragmentAnimDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, since bind assigns it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentAnimDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingBar, @NonNull LottieAnimationView lottieView,
      @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.imageView = imageView;
    this.loadingBar = loadingBar;
    this.lottieView = lottieView;
    this.mysteryView = mysteryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnimDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root; the parent, if
    // any, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_anim_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by cast rather than findViewById, so it can never be missing; a root
      // that is not a ConstraintLayout throws ClassCastException here, before any lookup.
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

      id = R.id.lottieView;
      // The view found must be a LottieAnimationView, or this assignment fails with
      // ClassCastException rather than reaching the null check.
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.mysteryView;
      MysteryWallpaperView mysteryView = rootView.findViewById(id);
      if (mysteryView == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as contentGroup, so getRoot() and
      // contentGroup return the same view.
      return new FragmentAnimDetailBinding((ConstraintLayout) rootView, contentGroup, imageView,
          loadingBar, lottieView, mysteryView);
    }
    // Only the four looked-up ids can reach this line; for example, a missing mysteryView yields a
    // message ending in id/mysteryView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
