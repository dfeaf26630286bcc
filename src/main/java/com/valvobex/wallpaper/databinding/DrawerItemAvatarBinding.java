/*
 * Binds the drawer_item_avatar layout, a LinearLayout root with an avatar ImageView and TextView,
 * and exposes both as final fields. inflate inflates detached, optionally adds the root to the
 * parent, and calls bind. bind checks both ids in order and throws if either is absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class DrawerItemAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarIV;

  @NonNull
  public final TextView avatarTV;

  private DrawerItemAvatarBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarIV,
      @NonNull TextView avatarTV) {
    this.rootView = rootView;
    this.avatarIV = avatarIV;
    this.avatarTV = avatarTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so the root view itself is returned; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.drawer_item_avatar, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the end of this block means both lookups succeeded; a break skips to the throw
    // naming the missing id.
    missingId: {
      id = R.id.avatarIV;
      ImageView avatarIV = rootView.findViewById(id);
      if (avatarIV == null) {
        break missingId;
      }

      id = R.id.avatarTV;
      TextView avatarTV = rootView.findViewById(id);
      if (avatarTV == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DrawerItemAvatarBinding((LinearLayout) rootView, avatarIV, avatarTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
