/*
 * Binds the seven required children of the activity_diy_photo layout to typed public fields. The
 * root is a CoordinatorLayout rather than the ConstraintLayout used by the other DIY screens, and
 * getRoot returns it as that type. inflate builds the tree and hands its root to bind. bind looks
 * up each id in order and throws NullPointerException naming the first one it cannot find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final View fakeSheet;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView recyclerBasics;

  @NonNull
  public final DiyToolBarView toolbar;

  /**
   * Reached only through bind with every view already found, so no field is ever null.
   */
  private ActivityDiyPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull View fakeSheet, @NonNull AppCompatImageView ivPhoto,
      @NonNull LinearLayout llSheetGroup, @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView recyclerBasics, @NonNull DiyToolBarView toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeSheet = fakeSheet;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.loadingBar = loadingBar;
    this.recyclerBasics = recyclerBasics;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, leaving the root detached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is this layout's root even when a parent is
    // given; a true flag then adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_diy_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyPhotoBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out of this block with id naming it; the return is reached only when
    // all seven lookups succeed.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fake_sheet;
      View fakeSheet = rootView.findViewById(id);
      if (fakeSheet == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_sheet_group;
      LinearLayout llSheetGroup = rootView.findViewById(id);
      if (llSheetGroup == null) {
        break missingId;
      }

      // This id uses camelCase, unlike the others, so it must match the layout's spelling exactly.
      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.recycler_basics;
      RecyclerView recyclerBasics = rootView.findViewById(id);
      if (recyclerBasics == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DiyToolBarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to CoordinatorLayout; a layout with any other root type throws
      // ClassCastException here.
      return new ActivityDiyPhotoBinding((CoordinatorLayout) rootView, adLayout, fakeSheet, ivPhoto,
          llSheetGroup, loadingBar, recyclerBasics, toolbar);
    }
    // Example: if recycler_basics is missing, the five earlier lookups pass and id holds
    // R.id.recycler_basics, so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
