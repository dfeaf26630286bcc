/*
 * Binds activity_diy_video, whose CoordinatorLayout root contains an ad container, an image view,
 * a LinearLayout sheet group, a fakeSheet view and a DiyToolBarView. inflate builds the tree and
 * delegates to bind. bind finds the five children by id and creates the binding only when every
 * one exists; otherwise it throws, naming the first id that was missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyVideoBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its CoordinatorLayout type, so callers can use it
   * wherever that type is required.
   */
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
  public final DiyToolBarView toolbar;

  private ActivityDiyVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull View fakeSheet,
      @NonNull AppCompatImageView ivPhoto, @NonNull LinearLayout llSheetGroup,
      @NonNull DiyToolBarView toolbar) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeSheet = fakeSheet;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so the layout root, not the parent, reaches bind.
    // If attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_diy_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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

      id = R.id.toolbar;
      // findViewById's generic result is cast to the declared type on assignment, so a view of
      // another class under the toolbar id throws ClassCastException here rather than reaching the
      // null check.
      DiyToolBarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the layout root to be a
      // CoordinatorLayout.
      return new ActivityDiyVideoBinding((CoordinatorLayout) rootView, adLayout, fakeSheet,
          ivPhoto, llSheetGroup, toolbar);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
