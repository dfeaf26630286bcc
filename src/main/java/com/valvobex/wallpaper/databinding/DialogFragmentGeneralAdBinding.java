/*
 * Holds references to the views of the dialog_fragment_general_ad layout, whose ConstraintLayout
 * root is exposed both by getRoot and as bgGeneralRoot. inflate builds the tree and passes it to
 * bind, which finds seven child views by id in a fixed order. The first one missing aborts with a
 * NullPointerException naming its resource, and the holder is created only when all seven are
 * found.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.views.ActionTextStateView;

public final class DialogFragmentGeneralAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View adBottomView;

  @NonNull
  public final View bgAnimeView;

  /**
   * Refers to the same object as rootView, because bind assigns it without a lookup.
   */
  @NonNull
  public final ConstraintLayout bgGeneralRoot;

  @NonNull
  public final View ivBgGeneral;

  @NonNull
  public final AppCompatImageView ivGeneralState;

  /**
   * findViewById returns whatever view carries tv_again, so a view of a different class there
   * fails with a ClassCastException at this assignment in bind.
   */
  @NonNull
  public final ActionTextStateView tvAgain;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvOk;

  private DialogFragmentGeneralAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull View adBottomView, @NonNull View bgAnimeView, @NonNull ConstraintLayout bgGeneralRoot,
      @NonNull View ivBgGeneral, @NonNull AppCompatImageView ivGeneralState,
      @NonNull ActionTextStateView tvAgain, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvOk) {
    this.rootView = rootView;
    this.adBottomView = adBottomView;
    this.bgAnimeView = bgAnimeView;
    this.bgGeneralRoot = bgGeneralRoot;
    this.ivBgGeneral = ivBgGeneral;
    this.ivGeneralState = ivGeneralState;
    this.tvAgain = tvAgain;
    this.tvContent = tvContent;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentGeneralAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentGeneralAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the parent must
    // not be null when it is true.
    View root = inflater.inflate(R.layout.dialog_fragment_general_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentGeneralAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ad_bottom_view;
      View adBottomView = rootView.findViewById(id);
      if (adBottomView == null) {
        break missingId;
      }

      id = R.id.bg_anime_view;
      View bgAnimeView = rootView.findViewById(id);
      if (bgAnimeView == null) {
        break missingId;
      }

      // The root is reused instead of looked up. This cast and the one in the constructor call
      // both require a ConstraintLayout root.
      ConstraintLayout bgGeneralRoot = (ConstraintLayout) rootView;

      id = R.id.iv_bg_general;
      View ivBgGeneral = rootView.findViewById(id);
      if (ivBgGeneral == null) {
        break missingId;
      }

      id = R.id.iv_general_state;
      AppCompatImageView ivGeneralState = rootView.findViewById(id);
      if (ivGeneralState == null) {
        break missingId;
      }

      id = R.id.tv_again;
      ActionTextStateView tvAgain = rootView.findViewById(id);
      if (tvAgain == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      AppCompatTextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new DialogFragmentGeneralAdBinding((ConstraintLayout) rootView, adBottomView,
          bgAnimeView, bgGeneralRoot, ivBgGeneral, ivGeneralState, tvAgain, tvContent, tvOk);
    }
    // Only a break reaches this point. getResourceName turns the failing id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
