/*
 * Holds the item_feed_promotion layout, whose only view is a HorizontalRecyclerView acting as both
 * root and recyclerList. The inflate overloads build the view detached, optionally append it to
 * the given parent, then pass it to bind. Bind null-checks the view and casts it once for each
 * field.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.HorizontalRecyclerView;

public final class ItemFeedPromotionBinding implements ViewBinding {
  @NonNull
  private final HorizontalRecyclerView rootView;

  @NonNull
  public final HorizontalRecyclerView recyclerList;

  private ItemFeedPromotionBinding(@NonNull HorizontalRecyclerView rootView,
      @NonNull HorizontalRecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public HorizontalRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attachment happens separately, so
    // the value returned is always the recycler view and never the parent.
    View root = inflater.inflate(R.layout.item_feed_promotion, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedPromotionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerList and rootView are the same object. A root of another class throws
    // ClassCastException.
    HorizontalRecyclerView recyclerList = (HorizontalRecyclerView) rootView;

    return new ItemFeedPromotionBinding((HorizontalRecyclerView) rootView, recyclerList);
  }
}
