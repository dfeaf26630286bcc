/*
 * Wraps the activity_diy_preview layout so callers get typed references to its eight child views
 * instead of repeated findViewById calls. Either inflate overload builds the view tree and hands
 * the root to bind, which looks up each child by id in a fixed order and builds the instance
 * through the private constructor. bind can also be called directly on a view that is already
 * inflated. All references are final and set once, so a binding stays tied to the one view tree it
 * was built from.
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
import com.valvobex.view.RatioFrameLayout;
import com.valvobex.wallpaper.ui.diy.views.DiyPreviewLayout;

public final class ActivityDiyPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final DiyPreviewLayout diyPreview;

  @NonNull
  public final RatioFrameLayout flDiyPhone;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  @NonNull
  public final View viewLogic;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityDiyPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull DiyPreviewLayout diyPreview,
      @NonNull RatioFrameLayout flDiyPhone, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive, @NonNull View viewLogic) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.diyPreview = diyPreview;
    this.flDiyPhone = flDiyPhone;
    this.ivBack = ivBack;
    this.tvApply = tvApply;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.viewLogic = viewLogic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root gets no parent layout params and is
    // left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are resolved against it, and attaching
    // is always left to the next step. When attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_diy_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.diy_preview;
      DiyPreviewLayout diyPreview = rootView.findViewById(id);
      if (diyPreview == null) {
        break missingId;
      }

      id = R.id.fl_diy_phone;
      RatioFrameLayout flDiyPhone = rootView.findViewById(id);
      if (flDiyPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      AppCompatTextView tvNegative = rootView.findViewById(id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      AppCompatTextView tvPositive = rootView.findViewById(id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.view_logic;
      View viewLogic = rootView.findViewById(id);
      if (viewLogic == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityDiyPreviewBinding((ConstraintLayout) rootView, adLayout, diyPreview,
          flDiyPhone, ivBack, tvApply, tvNegative, tvPositive, viewLogic);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // exact view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
