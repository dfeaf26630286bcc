/*
 * Binds the item_general_ratioview layout: a CardView root holding a RatioImageView and a tag
 * ImageView. Inflate creates the tree without attaching it, appends it to the parent on request,
 * and passes it to bind. Bind looks up each child by id and returns a holder of direct references,
 * or throws naming the first id it could not find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.RatioImageView;

public final class ItemGeneralRatioviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RatioImageView imageView;

  @NonNull
  public final ImageView tagIV;

  private ItemGeneralRatioviewBinding(@NonNull CardView rootView,
      @NonNull RatioImageView imageView, @NonNull ImageView tagIV) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tagIV = tagIV;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeneralRatioviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGeneralRatioviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the CardView as the returned view that bind expects.
    View root = inflater.inflate(R.layout.item_general_ratioview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeneralRatioviewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each failed lookup breaks out of this block with id set, so the constructor call is reached
    // only when both views exist. For example, if imageView is found but tagIV is not, id becomes
    // R.id.tagIV and the exception names tagIV.
    missingId: {
      RatioImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        id = R.id.imageView;
        break missingId;
      }
      ImageView tagIV = rootView.findViewById(R.id.tagIV);
      if (tagIV == null) {
        id = R.id.tagIV;
        break missingId;
      }
      // The root must be a CardView, otherwise this cast throws ClassCastException.
      return new ItemGeneralRatioviewBinding((CardView) rootView, imageView, tagIV);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
