/*
 * Binds the drawer_item_entry layout, a RelativeLayout root with two ImageViews and a TextView,
 * and exposes them as final fields. inflate inflates detached, optionally adds the root to the
 * parent, and passes it to bind. bind resolves the ids in order and throws on the first one
 * missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class DrawerItemEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final TextView nameTV;

  private DrawerItemEntryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIV,
      @NonNull ImageView iconIV, @NonNull TextView nameTV) {
    this.rootView = rootView;
    this.arrowIV = arrowIV;
    this.iconIV = iconIV;
    this.nameTV = nameTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned rather than the parent; the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.drawer_item_entry, parent, false);
    if (attachToParent) {
      // Requesting attachment with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below that returns null breaks here, leaving id set to the resource named in the
    // exception.
    missingId: {
      id = R.id.arrowIV;
      ImageView arrowIV = rootView.findViewById(id);
      if (arrowIV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = rootView.findViewById(id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.nameTV;
      TextView nameTV = rootView.findViewById(id);
      if (nameTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new DrawerItemEntryBinding((RelativeLayout) rootView, arrowIV, iconIV, nameTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
