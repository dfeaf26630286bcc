/*
 * Binds the DIY action title item, whose root is itself an AppCompatTextView, so the root and
 * tvDiyTitle are exposed as the same object. The inflate overloads create the view and pass it to
 * bind, which performs no child lookups.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemDiyActionTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvDiyTitle;

  private ItemDiyActionTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvDiyTitle) {
    this.rootView = rootView;
    this.tvDiyTitle = tvDiyTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyActionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyActionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.item_diy_action_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyActionTitleBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since there is no child to search. A null root
    // throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title view itself. A root of any other type throws ClassCastException on
    // this cast.
    AppCompatTextView tvDiyTitle = (AppCompatTextView) rootView;

    return new ItemDiyActionTitleBinding((AppCompatTextView) rootView, tvDiyTitle);
  }
}
