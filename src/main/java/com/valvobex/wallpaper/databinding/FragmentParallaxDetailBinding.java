/*
 * Binds the parallax-detail layout to an object holding its GL surface view, image, progress bar
 * and mystery view, with the ConstraintLayout root doubling as contentGroup. inflate creates the
 * view tree from the layout resource and delegates to bind. bind resolves the children in a fixed
 * order: surface view, image, loading bar, mystery view. The first one missing ends the search and
 * becomes the subject of the exception, so a layout missing two of them reports only the earlier
 * one.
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
import com.valvobex.wallpaper.ui.detail.view.MysteryWallpaperView;
import com.valvobex.wallpaper.ui.detail.view.ParallaxPreviewSurfaceView;

public final class FragmentParallaxDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentGroup;

  @NonNull
  public final ParallaxPreviewSurfaceView glSurfaceView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final MysteryWallpaperView mysteryView;

  private FragmentParallaxDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentGroup, @NonNull ParallaxPreviewSurfaceView glSurfaceView,
      @NonNull ImageView imageView, @NonNull ProgressBar loadingBar,
      @NonNull MysteryWallpaperView mysteryView) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.glSurfaceView = glSurfaceView;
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
  public static FragmentParallaxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParallaxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with false. The optional addView below needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_parallax_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParallaxDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken from the root before any child is searched, so a root of another type fails with
      // ClassCastException before any missing child could be reported. contentGroup and getRoot()
      // end up as the same object.
      ConstraintLayout contentGroup = (ConstraintLayout) rootView;

      id = R.id.glSurfaceView;
      // The generic findViewById casts to the declared type, so an id bound to a different view
      // class throws ClassCastException instead of taking the break.
      ParallaxPreviewSurfaceView glSurfaceView = rootView.findViewById(id);
      if (glSurfaceView == null) {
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

      id = R.id.mysteryView;
      MysteryWallpaperView mysteryView = rootView.findViewById(id);
      if (mysteryView == null) {
        break missingId;
      }

      return new FragmentParallaxDetailBinding((ConstraintLayout) rootView, contentGroup,
          glSurfaceView, imageView, loadingBar, mysteryView);
    }
    // getResourceName turns the saved int id back into its full resource name, for example
    // package:id/glSurfaceView when the surface view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
