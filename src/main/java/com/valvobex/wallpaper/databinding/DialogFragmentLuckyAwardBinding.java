/*
 * Holds direct references to the seven child views of the dialog_fragment_lucky_award layout, so
 * callers read them as fields instead of looking them up each time. An instance comes either from
 * inflate, which builds the layout and hands its root to bind, or from bind on a root that already
 * exists. bind resolves every child by id before the constructor runs, so an instance exists only
 * when all seven children were found and the root is a ConstraintLayout; otherwise bind throws.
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

public final class DialogFragmentLuckyAwardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoinsViewLayout coinLayout;

  @NonNull
  public final FrameLayout flAgain;

  @NonNull
  public final View ivBgAward;

  @NonNull
  public final AppCompatImageView ivSpinAd;

  @NonNull
  public final AppCompatTextView tvAwardAgain;

  @NonNull
  public final AppCompatTextView tvAwardOk;

  @NonNull
  public final AppCompatTextView tvAwardText;

  /**
   * Private, so bind is the only way in, and bind has already checked every argument against null.
   */
  private DialogFragmentLuckyAwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CoinsViewLayout coinLayout, @NonNull FrameLayout flAgain, @NonNull View ivBgAward,
      @NonNull AppCompatImageView ivSpinAd, @NonNull AppCompatTextView tvAwardAgain,
      @NonNull AppCompatTextView tvAwardOk, @NonNull AppCompatTextView tvAwardText) {
    this.rootView = rootView;
    this.coinLayout = coinLayout;
    this.flAgain = flAgain;
    this.ivBgAward = ivBgAward;
    this.ivSpinAd = ivSpinAd;
    this.tvAwardAgain = tvAwardAgain;
    this.tvAwardOk = tvAwardOk;
    this.tvAwardText = tvAwardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is built detached and without layout params from a container, so the
   * caller must attach it.
   */
  @NonNull
  public static DialogFragmentLuckyAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentLuckyAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root, and
    // attachment is left to the check below, because inflating with attach set to true would
    // return the parent rather than this root.
    View root = inflater.inflate(R.layout.dialog_fragment_lucky_award, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentLuckyAwardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first view that
    // is absent. For example, if coin_layout is found but fl_again is not, id equals R.id.fl_again
    // when the block is left.
    missingId: {
      id = R.id.coin_layout;
      CoinsViewLayout coinLayout = rootView.findViewById(R.id.coin_layout);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.fl_again;
      FrameLayout flAgain = rootView.findViewById(R.id.fl_again);
      if (flAgain == null) {
        break missingId;
      }

      id = R.id.iv_bg_award;
      View ivBgAward = rootView.findViewById(R.id.iv_bg_award);
      if (ivBgAward == null) {
        break missingId;
      }

      id = R.id.iv_spin_ad;
      AppCompatImageView ivSpinAd = rootView.findViewById(R.id.iv_spin_ad);
      if (ivSpinAd == null) {
        break missingId;
      }

      id = R.id.tv_award_again;
      AppCompatTextView tvAwardAgain = rootView.findViewById(R.id.tv_award_again);
      if (tvAwardAgain == null) {
        break missingId;
      }

      id = R.id.tv_award_ok;
      AppCompatTextView tvAwardOk = rootView.findViewById(R.id.tv_award_ok);
      if (tvAwardOk == null) {
        break missingId;
      }

      id = R.id.tv_award_text;
      AppCompatTextView tvAwardText = rootView.findViewById(R.id.tv_award_text);
      if (tvAwardText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFragmentLuckyAwardBinding((ConstraintLayout) rootView, coinLayout, flAgain,
          ivBgAward, ivSpinAd, tvAwardAgain, tvAwardOk, tvAwardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
