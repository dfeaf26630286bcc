/*
 * Binds the item_lucky_spin layout: a ConstraintLayout root holding an action image and a logo
 * image. Inflate produces the root detached, optionally adds it to the parent, and delegates to
 * bind. Bind finds both images by id in a fixed order and either returns a holder or throws for
 * the first absent one.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemLuckySpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivLuckyAction;

  @NonNull
  public final AppCompatImageView ivLuckyLogo;

  private ItemLuckySpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivLuckyAction, @NonNull AppCompatImageView ivLuckyLogo) {
    this.rootView = rootView;
    this.ivLuckyAction = ivLuckyAction;
    this.ivLuckyLogo = ivLuckyLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLuckySpinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLuckySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the ConstraintLayout as the view passed to bind.
    View root = inflater.inflate(R.layout.item_lucky_spin, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLuckySpinBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // The lookups run in order, action first and then logo. If both are missing, only
    // iv_lucky_action is reported, because the first failure breaks out before the logo is
    // searched.
    missingId: {
      AppCompatImageView ivLuckyAction = rootView.findViewById(R.id.iv_lucky_action);
      if (ivLuckyAction == null) {
        id = R.id.iv_lucky_action;
        break missingId;
      }
      AppCompatImageView ivLuckyLogo = rootView.findViewById(R.id.iv_lucky_logo);
      if (ivLuckyLogo == null) {
        id = R.id.iv_lucky_logo;
        break missingId;
      }
      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemLuckySpinBinding((ConstraintLayout) rootView, ivLuckyAction, ivLuckyLogo);
    }
    // Converts the id into its resource name so the exception text identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
