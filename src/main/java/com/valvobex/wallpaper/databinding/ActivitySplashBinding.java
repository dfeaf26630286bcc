/*
 * Holds typed references to the ProgressBar and TextView of the activity_splash layout, whose root
 * must be a FrameLayout. Inflation always goes through bind, which looks up both IDs and throws a
 * NullPointerException naming the first missing one.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView tvSplashLogo;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull TextView tvSplashLogo) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.tvSplashLogo = tvSplashLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from its own layout attributes until it is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only shapes the root's layout params; the addView call attaches
    // the root, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The order matters only for the error: if both IDs are missing, the message names
      // loadingBar.
      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_splash_logo;
      TextView tvSplashLogo = rootView.findViewById(id);
      if (tvSplashLogo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ActivitySplashBinding((FrameLayout) rootView, loadingBar, tvSplashLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
