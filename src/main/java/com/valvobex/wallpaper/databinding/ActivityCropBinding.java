/*
 * Holds direct references to the crop screen's views so callers reach them without repeated
 * lookups. inflate creates the activity_crop layout and hands its root to bind. bind looks up each
 * required view by id in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, since bind casts it before construction.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.diy.crop.widget.HorizontalProgressWheelView;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;
import com.yalantis.ucrop.view.UCropView;

/**
 * Implements ViewBinding: getRoot gives the layout's outer view and the public fields give its
 * children.
 */
public final class ActivityCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final LinearLayout aspectRatioLayout;

  @NonNull
  public final UCropView cropView;

  @NonNull
  public final DiyToolBarView diyTitleBar;

  @NonNull
  public final ImageView ivMenuAspect;

  @NonNull
  public final ImageView ivMenuPath;

  @NonNull
  public final ImageView ivMenuRotation;

  @NonNull
  public final ImageView ivMenuShape;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final LinearLayout pathGroup;

  @NonNull
  public final AppCompatTextView pathModeTV;

  @NonNull
  public final AppCompatTextView pathResetTV;

  @NonNull
  public final ImageView rotation90IV;

  @NonNull
  public final TextView rotationAngleTV;

  @NonNull
  public final ConstraintLayout rotationLayout;

  @NonNull
  public final ImageView rotationResetIV;

  @NonNull
  public final HorizontalProgressWheelView rotationWheelView;

  @NonNull
  public final RecyclerView shapeRecyclerView;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityCropBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull LinearLayout aspectRatioLayout, @NonNull UCropView cropView,
      @NonNull DiyToolBarView diyTitleBar, @NonNull ImageView ivMenuAspect,
      @NonNull ImageView ivMenuPath, @NonNull ImageView ivMenuRotation,
      @NonNull ImageView ivMenuShape, @NonNull LinearLayout llSheetGroup,
      @NonNull LinearLayout pathGroup, @NonNull AppCompatTextView pathModeTV,
      @NonNull AppCompatTextView pathResetTV, @NonNull ImageView rotation90IV,
      @NonNull TextView rotationAngleTV, @NonNull ConstraintLayout rotationLayout,
      @NonNull ImageView rotationResetIV, @NonNull HorizontalProgressWheelView rotationWheelView,
      @NonNull RecyclerView shapeRecyclerView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.aspectRatioLayout = aspectRatioLayout;
    this.cropView = cropView;
    this.diyTitleBar = diyTitleBar;
    this.ivMenuAspect = ivMenuAspect;
    this.ivMenuPath = ivMenuPath;
    this.ivMenuRotation = ivMenuRotation;
    this.ivMenuShape = ivMenuShape;
    this.llSheetGroup = llSheetGroup;
    this.pathGroup = pathGroup;
    this.pathModeTV = pathModeTV;
    this.pathResetTV = pathResetTV;
    this.rotation90IV = rotation90IV;
    this.rotationAngleTV = rotationAngleTV;
    this.rotationLayout = rotationLayout;
    this.rotationResetIV = rotationResetIV;
    this.rotationWheelView = rotationWheelView;
    this.shapeRecyclerView = shapeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root by hand, so the returned view is the
    // layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_crop, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // The labeled block lets every failed lookup jump to the single error path below instead of
    // repeating the throw.
    missingId: {
      // findViewById searches the whole subtree of rootView, so these views may sit at any depth.
      id = R.id.ad_layout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.aspectRatioLayout;
      LinearLayout aspectRatioLayout = rootView.findViewById(id);
      if (aspectRatioLayout == null) {
        break missingId;
      }

      id = R.id.crop_view;
      // The lookup order decides which id is reported when several are missing; only the first one
      // is named.
      UCropView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.diy_title_bar;
      DiyToolBarView diyTitleBar = rootView.findViewById(id);
      if (diyTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_menu_aspect;
      ImageView ivMenuAspect = rootView.findViewById(id);
      if (ivMenuAspect == null) {
        break missingId;
      }

      id = R.id.iv_menu_path;
      ImageView ivMenuPath = rootView.findViewById(id);
      if (ivMenuPath == null) {
        break missingId;
      }

      id = R.id.iv_menu_rotation;
      ImageView ivMenuRotation = rootView.findViewById(id);
      if (ivMenuRotation == null) {
        break missingId;
      }

      id = R.id.iv_menu_shape;
      ImageView ivMenuShape = rootView.findViewById(id);
      if (ivMenuShape == null) {
        break missingId;
      }

      id = R.id.ll_sheet_group;
      LinearLayout llSheetGroup = rootView.findViewById(id);
      if (llSheetGroup == null) {
        break missingId;
      }

      id = R.id.path_group;
      LinearLayout pathGroup = rootView.findViewById(id);
      if (pathGroup == null) {
        break missingId;
      }

      id = R.id.pathModeTV;
      AppCompatTextView pathModeTV = rootView.findViewById(id);
      if (pathModeTV == null) {
        break missingId;
      }

      id = R.id.pathResetTV;
      AppCompatTextView pathResetTV = rootView.findViewById(id);
      if (pathResetTV == null) {
        break missingId;
      }

      id = R.id.rotation90IV;
      ImageView rotation90IV = rootView.findViewById(id);
      if (rotation90IV == null) {
        break missingId;
      }

      id = R.id.rotationAngleTV;
      TextView rotationAngleTV = rootView.findViewById(id);
      if (rotationAngleTV == null) {
        break missingId;
      }

      id = R.id.rotation_layout;
      ConstraintLayout rotationLayout = rootView.findViewById(id);
      if (rotationLayout == null) {
        break missingId;
      }

      id = R.id.rotationResetIV;
      ImageView rotationResetIV = rootView.findViewById(id);
      if (rotationResetIV == null) {
        break missingId;
      }

      id = R.id.rotationWheelView;
      HorizontalProgressWheelView rotationWheelView = rootView.findViewById(id);
      if (rotationWheelView == null) {
        break missingId;
      }

      id = R.id.shapeRecyclerView;
      // Last required view; reaching the constructor means all eighteen lookups found a view.
      RecyclerView shapeRecyclerView = rootView.findViewById(id);
      if (shapeRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityCropBinding((ConstraintLayout) rootView, adLayout, aspectRatioLayout,
          cropView, diyTitleBar, ivMenuAspect, ivMenuPath, ivMenuRotation, ivMenuShape, llSheetGroup,
          pathGroup, pathModeTV, pathResetTV, rotation90IV, rotationAngleTV, rotationLayout,
          rotationResetIV, rotationWheelView, shapeRecyclerView);
    }
    // getResourceName returns the full package:type/entry form, e.g. a message ending in
    // id/crop_view when the crop view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the layout lacks a view this binding requires, not that an
    // argument was null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
