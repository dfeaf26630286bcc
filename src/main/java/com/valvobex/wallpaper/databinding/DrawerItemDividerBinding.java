/*
 * Binds the drawer_item_divider layout, which has no child views with ids, so the binding holds
 * only its root as a plain View of any type.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class DrawerItemDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DrawerItemDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the call returns the divider view itself, then attaches it only on
    // request.
    View root = inflater.inflate(R.layout.drawer_item_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemDividerBinding bind(@NonNull View rootView) {
    // This explicit check is the only guard against a null root, since no findViewById call would
    // fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DrawerItemDividerBinding(rootView);
  }
}
