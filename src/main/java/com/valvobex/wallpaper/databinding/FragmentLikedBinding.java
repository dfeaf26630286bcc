/*
 * Binds the liked-list layout, a FrameLayout root that holds an empty-page layout and a
 * RecyclerView, to one object whose fields reference those two children. Both inflate overloads
 * end in bind, which searches for each required child once and throws if either is absent, so the
 * fields are never null after construction.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.views.EmptyPageLayout;

public final class FragmentLikedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EmptyPageLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerList;

  private FragmentLikedBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyPageLayout emptyLayout, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it produce layout params while leaving attachment to the
    // step below. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_liked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_layout;
      EmptyPageLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      // If the empty layout is found but this search fails, the break leaves id at
      // R.id.recycler_list, and that name ends up in the exception.
      id = R.id.recycler_list;
      RecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a layout whose root is not a FrameLayout throws
      // ClassCastException here.
      return new FragmentLikedBinding((FrameLayout) rootView, emptyLayout, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
