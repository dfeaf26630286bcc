/*
 * Gives typed access to the DIY completion screen's back icon, status text, two action texts and
 * ad container. inflate builds activity_diy_complete and passes the root to bind. bind looks up
 * all five views by id, throws on the first one absent and names it, and otherwise wraps them with
 * the root in a new binding.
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

public final class ActivityDiyCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvDiyStatus;

  @NonNull
  public final AppCompatTextView tvNegative;

  @NonNull
  public final AppCompatTextView tvPositive;

  private ActivityDiyCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvDiyStatus, @NonNull AppCompatTextView tvNegative,
      @NonNull AppCompatTextView tvPositive) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.ivBack = ivBack;
    this.tvDiyStatus = tvDiyStatus;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view manually so bind receives the layout root; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_diy_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id.
    missingId: {
      // Checked first, so an absent ad container is reported even when other views are also
      // missing.
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_diy_status;
      AppCompatTextView tvDiyStatus = rootView.findViewById(id);
      if (tvDiyStatus == null) {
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

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityDiyCompleteBinding((ConstraintLayout) rootView, adLayout, ivBack,
          tvDiyStatus, tvNegative, tvPositive);
    }
    // Turns the numeric id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
