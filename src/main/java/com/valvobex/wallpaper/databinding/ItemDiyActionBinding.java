/*
 * Binds the DIY action item layout, a CardView root holding two image views and a text view, to
 * one object with a field for each. Both inflate overloads create the card and delegate to bind.
 * bind checks iv_action, then iv_action_state, then tv_action, and throws for the first one that
 * is missing. A returned binding therefore has all three fields set.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemDiyActionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  @NonNull
  public final AppCompatImageView ivActionState;

  @NonNull
  public final AppCompatTextView tvAction;

  private ItemDiyActionBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAction,
      @NonNull AppCompatImageView ivActionState, @NonNull AppCompatTextView tvAction) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivActionState = ivActionState;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The addView below runs only when asked, and then
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_diy_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_action;
      AppCompatImageView ivAction = rootView.findViewById(id);
      if (ivAction == null) {
        break missingId;
      }

      // Reached only after iv_action is found, so a card missing both image views reports
      // iv_action alone.
      id = R.id.iv_action_state;
      AppCompatImageView ivActionState = rootView.findViewById(id);
      if (ivActionState == null) {
        break missingId;
      }

      id = R.id.tv_action;
      AppCompatTextView tvAction = rootView.findViewById(id);
      if (tvAction == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose root is not a CardView throws
      // ClassCastException here.
      return new ItemDiyActionBinding((CardView) rootView, ivAction, ivActionState, tvAction);
    }
    // For example, if only the text view is absent, id holds R.id.tv_action and the message ends
    // with package:id/tv_action.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
