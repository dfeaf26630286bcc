/*
 * Binds the wallpaper list layout to typed fields: a FrameLayout root holding an EmptyPageLayout,
 * a ProgressBar and a RecyclerView. Both inflate overloads inflate the layout and hand its root to
 * bind. bind looks up each child by ID in a fixed order and throws on the first one it cannot
 * find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.views.EmptyPageLayout;

public final class LayoutWallpaperListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyPageLayout emptyLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerList;

  private LayoutWallpaperListBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPageLayout emptyLayout, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.loadingBar = loadingBar;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWallpaperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWallpaperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes the inflater return the layout root, which bind needs; parent is
    // dereferenced only when attachToParent is true, so it must be non-null then.
    View root = inflater.inflate(R.layout.layout_wallpaper_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWallpaperListBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so when a lookup returns null and the
    // labeled block is left, the exception below names exactly that view.
    int id;
    missingId: {
      id = R.id.empty_layout;
      EmptyPageLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      // Assumes the layout root is a FrameLayout; any other root type throws ClassCastException
      // here.
      return new LayoutWallpaperListBinding((FrameLayout) rootView, emptyLayout, loadingBar,
          recyclerList);
    }
    // getResourceName returns the full package:type/entry name; for example, if only the
    // RecyclerView is absent, id is R.id.recycler_list and the message ends with that ID's full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
