/*
 * Holds references to the views of the dialog_fragment_general layout: a ConstraintLayout root
 * with a background view and three text views. inflate builds the tree and hands it to bind, which
 * checks each required child id in turn. It fails with a NullPointerException naming the first
 * absent one, and it reuses the root as rlRootView without any lookup.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class DialogFragmentGeneralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivBgGeneral;

  /**
   * Always the same object as rootView, because bind assigns the root here.
   */
  @NonNull
  public final ConstraintLayout rlRootView;

  @NonNull
  public final AppCompatTextView tvGeneralNegative;

  @NonNull
  public final AppCompatTextView tvGeneralPositive;

  @NonNull
  public final AppCompatTextView tvGeneralText;

  private DialogFragmentGeneralBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivBgGeneral, @NonNull ConstraintLayout rlRootView,
      @NonNull AppCompatTextView tvGeneralNegative, @NonNull AppCompatTextView tvGeneralPositive,
      @NonNull AppCompatTextView tvGeneralText) {
    this.rootView = rootView;
    this.ivBgGeneral = ivBgGeneral;
    this.rlRootView = rlRootView;
    this.tvGeneralNegative = tvGeneralNegative;
    this.tvGeneralPositive = tvGeneralPositive;
    this.tvGeneralText = tvGeneralText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so attaching is done once, by addView, and only when
    // requested. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.dialog_fragment_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGeneralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_bg_general;
      View ivBgGeneral = rootView.findViewById(id);
      if (ivBgGeneral == null) {
        break missingId;
      }

      // Cast without a lookup, so a root that is not a ConstraintLayout fails here before any text
      // view is checked.
      ConstraintLayout rlRootView = (ConstraintLayout) rootView;

      id = R.id.tv_general_negative;
      AppCompatTextView tvGeneralNegative = rootView.findViewById(id);
      if (tvGeneralNegative == null) {
        break missingId;
      }

      id = R.id.tv_general_positive;
      AppCompatTextView tvGeneralPositive = rootView.findViewById(id);
      if (tvGeneralPositive == null) {
        break missingId;
      }

      id = R.id.tv_general_text;
      AppCompatTextView tvGeneralText = rootView.findViewById(id);
      if (tvGeneralText == null) {
        break missingId;
      }

      // Reached only when all four lookups have succeeded.
      return new DialogFragmentGeneralBinding((ConstraintLayout) rootView, ivBgGeneral, rlRootView,
          tvGeneralNegative, tvGeneralPositive, tvGeneralText);
    }
    // getResourceName converts the failing numeric id into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
