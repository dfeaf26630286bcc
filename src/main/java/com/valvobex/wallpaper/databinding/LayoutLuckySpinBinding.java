/*
 * Binds the lucky-spin layout, whose FrameLayout root doubles as the flLuckySpin field, and
 * exposes two image views, a progress bar and a text view. bind takes the root first without any
 * lookup, then resolves the four child ids in order and throws for the first one missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutLuckySpinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, so changes through either reference affect one
   * view.
   */
  @NonNull
  public final FrameLayout flLuckySpin;

  @NonNull
  public final AppCompatImageView ivSpinAd;

  @NonNull
  public final AppCompatImageView ivSpinBg;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView tvSpinTime;

  private LayoutLuckySpinBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flLuckySpin, @NonNull AppCompatImageView ivSpinAd,
      @NonNull AppCompatImageView ivSpinBg, @NonNull ProgressBar loadingBar,
      @NonNull AppCompatTextView tvSpinTime) {
    this.rootView = rootView;
    this.flLuckySpin = flLuckySpin;
    this.ivSpinAd = ivSpinAd;
    this.ivSpinBg = ivSpinBg;
    this.loadingBar = loadingBar;
    this.tvSpinTime = tvSpinTime;
  }

  /**
   * Declared as FrameLayout, narrowing the View return of ViewBinding so callers get FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuckySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is done by addView below when
    // requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_lucky_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuckySpinBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // This cast runs before id is set and outside any null check, so a root that is not a
      // FrameLayout throws ClassCastException before any child lookup.
      FrameLayout flLuckySpin = (FrameLayout) rootView;

      id = R.id.iv_spin_ad;
      AppCompatImageView ivSpinAd = (AppCompatImageView) rootView.findViewById(id);
      if (ivSpinAd == null) {
        break missingId;
      }

      id = R.id.iv_spin_bg;
      AppCompatImageView ivSpinBg = (AppCompatImageView) rootView.findViewById(id);
      if (ivSpinBg == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = (ProgressBar) rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_spin_time;
      AppCompatTextView tvSpinTime = (AppCompatTextView) rootView.findViewById(id);
      if (tvSpinTime == null) {
        break missingId;
      }

      // The root goes in twice: once as rootView and once, already cast, as flLuckySpin.
      return new LayoutLuckySpinBinding((FrameLayout) rootView, flLuckySpin, ivSpinAd, ivSpinBg,
          loadingBar, tvSpinTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
