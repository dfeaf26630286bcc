/*
 * Provides typed access to the puzzle progress layout: a LinearLayout root holding a progress bar
 * and a value text. bind resolves progress, then tv_value, and returns the binding or throws,
 * naming whichever is missing first.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutPuzzleProgressBinding implements ViewBinding {
  /**
   * Kept as LinearLayout, so getRoot hands callers LinearLayout methods without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final AppCompatTextView tvValue;

  private LayoutPuzzleProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progress, @NonNull AppCompatTextView tvValue) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPuzzleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPuzzleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params; attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_puzzle_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPuzzleProgressBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // With two checks, the reported id is progress whenever the progress bar is absent, and
    // tv_value only when the bar is found but the text is not.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_value;
      AppCompatTextView tvValue = (AppCompatTextView) rootView.findViewById(id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a root that is not a LinearLayout is caught only
      // once both children are found.
      return new LayoutPuzzleProgressBinding((LinearLayout) rootView, progress, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
