/*
 * Binds the crop-shape item layout, a FrameLayout root that contains one PathView, to an object
 * holding both. The inflate overloads create the item view and pass it to bind. bind searches for
 * the PathView once and throws if it is absent, so pvCropShape is never null on a returned
 * binding.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.diy.crop.widget.PathView;

public final class ItemCropShapeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PathView pvCropShape;

  private ItemCropShapeBinding(@NonNull FrameLayout rootView, @NonNull PathView pvCropShape) {
    this.rootView = rootView;
    this.pvCropShape = pvCropShape;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCropShapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCropShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without receiving the view. When attachToParent is true the
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_crop_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCropShapeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pv_crop_shape;
      // The generic lookup casts to PathView, so a view with this id but of another class throws
      // ClassCastException instead of breaking out.
      PathView pvCropShape = rootView.findViewById(id);
      if (pvCropShape == null) {
        break missingId;
      }

      return new ItemCropShapeBinding((FrameLayout) rootView, pvCropShape);
    }
    // Only R.id.pv_crop_shape can be left in id here, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
