/*
 * Binds the lucky view screen: an ad frame, a coin display, an image, a title text and two custom
 * layouts, LuckyLayout and LuckySpinLayout, under a ConstraintLayout root that is also exposed as
 * luckyRoot. bind resolves six ids in order, casting each result to its declared class, and builds
 * the binding only if every one is found. The inflate overloads just create the tree before
 * calling bind.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;
import com.valvobex.wallpaper.ui.coins.lucky.LuckySpinLayout;
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyLayout;

public final class LayoutLuckyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  /**
   * Declared with the CoinsViewLayout class, so the layout must use that class for coin_layout.
   */
  @NonNull
  public final CoinsViewLayout coinLayout;

  @NonNull
  public final AppCompatImageView ivLuckySpin;

  @NonNull
  public final LuckyLayout luckLayout;

  @NonNull
  public final LuckySpinLayout luckSpin;

  @NonNull
  public final ConstraintLayout luckyRoot;

  @NonNull
  public final AppCompatTextView tvLuckyTitle;

  private LayoutLuckyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull CoinsViewLayout coinLayout,
      @NonNull AppCompatImageView ivLuckySpin, @NonNull LuckyLayout luckLayout,
      @NonNull LuckySpinLayout luckSpin, @NonNull ConstraintLayout luckyRoot,
      @NonNull AppCompatTextView tvLuckyTitle) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.coinLayout = coinLayout;
    this.ivLuckySpin = ivLuckySpin;
    this.luckLayout = luckLayout;
    this.luckSpin = luckSpin;
    this.luckyRoot = luckyRoot;
    this.tvLuckyTitle = tvLuckyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLuckyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLuckyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by addView below, so
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_lucky_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLuckyViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.adLayout;
      FrameLayout adLayout = (FrameLayout) rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      CoinsViewLayout coinLayout = (CoinsViewLayout) rootView.findViewById(id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.iv_lucky_spin;
      AppCompatImageView ivLuckySpin = (AppCompatImageView) rootView.findViewById(id);
      if (ivLuckySpin == null) {
        break missingId;
      }

      // Custom view classes are cast like framework ones: a view under luck_layout or luck_spin of
      // another class raises ClassCastException rather than the missing-view error.
      id = R.id.luck_layout;
      LuckyLayout luckLayout = (LuckyLayout) rootView.findViewById(id);
      if (luckLayout == null) {
        break missingId;
      }

      id = R.id.luck_spin;
      LuckySpinLayout luckSpin = (LuckySpinLayout) rootView.findViewById(id);
      if (luckSpin == null) {
        break missingId;
      }

      // The root is taken directly in the middle of the lookups; id is set again below, so an
      // absent tv_lucky_title is still reported under its own name.
      ConstraintLayout luckyRoot = (ConstraintLayout) rootView;

      id = R.id.tv_lucky_title;
      AppCompatTextView tvLuckyTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvLuckyTitle == null) {
        break missingId;
      }

      // luckyRoot and rootView receive the same object, so getRoot and luckyRoot give the same
      // view.
      return new LayoutLuckyViewBinding((ConstraintLayout) rootView, adLayout, coinLayout,
          ivLuckySpin, luckLayout, luckSpin, luckyRoot, tvLuckyTitle);
    }
    // The message carries the full resource name, so with luck_spin missing it ends in
    // id/luck_spin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
