/*
 * Binds the drawer_item_about layout, a RelativeLayout root holding an icon ImageView and two
 * TextViews, and exposes them as final fields. inflate always inflates detached, adds the root to
 * the parent if asked, then calls bind. bind looks up the three ids in order and builds the
 * binding only when all of them are found.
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

public final class DrawerItemAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final TextView nameTV;

  @NonNull
  public final TextView versionTV;

  private DrawerItemAboutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconIV,
      @NonNull TextView nameTV, @NonNull TextView versionTV) {
    this.rootView = rootView;
    this.iconIV = iconIV;
    this.nameTV = nameTV;
    this.versionTV = versionTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerItemAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerItemAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.drawer_item_about, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attaching is requested with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerItemAboutBinding bind(@NonNull View rootView) {
    int id;
    // The first id not found breaks out of the block, and its resource name goes into the
    // exception below.
    missingId: {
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

      id = R.id.versionTV;
      TextView versionTV = rootView.findViewById(id);
      if (versionTV == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DrawerItemAboutBinding((RelativeLayout) rootView, iconIV, nameTV, versionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
