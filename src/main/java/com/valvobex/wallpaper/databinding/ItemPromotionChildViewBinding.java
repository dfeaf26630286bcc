/*
 * Binds the item_promotion_child_view layout: a CardView root that is also exposed as
 * cardChildPromotion, plus an ad status image, a promotion image and a text view. Inflate creates
 * the root detached, optionally adds it to the parent, and passes it to bind. Bind takes the card
 * from the root, looks up the three children by id in order, and either returns a holder or throws
 * naming the first missing one.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemPromotionChildViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardChildPromotion;

  @NonNull
  public final ImageView ivAdStatus;

  @NonNull
  public final AppCompatImageView ivChildPromotion;

  @NonNull
  public final AppCompatTextView tvChildPromotion;

  private ItemPromotionChildViewBinding(@NonNull CardView rootView,
      @NonNull CardView cardChildPromotion, @NonNull ImageView ivAdStatus,
      @NonNull AppCompatImageView ivChildPromotion, @NonNull AppCompatTextView tvChildPromotion) {
    this.rootView = rootView;
    this.cardChildPromotion = cardChildPromotion;
    this.ivAdStatus = ivAdStatus;
    this.ivChildPromotion = ivChildPromotion;
    this.tvChildPromotion = tvChildPromotion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromotionChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromotionChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the CardView as the view handed to bind.
    View root = inflater.inflate(R.layout.item_promotion_child_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromotionChildViewBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // The card is the root itself, so it needs no lookup and cannot be reported as missing. A
      // root of another type throws ClassCastException here instead.
      CardView cardChildPromotion = (CardView) rootView;

      // Lookups run in the order status image, promotion image, text. If the status image and the
      // text are both missing, only iv_ad_status is reported.
      ImageView ivAdStatus = rootView.findViewById(R.id.iv_ad_status);
      if (ivAdStatus == null) {
        id = R.id.iv_ad_status;
        break missingId;
      }
      AppCompatImageView ivChildPromotion = rootView.findViewById(R.id.iv_child_promotion);
      if (ivChildPromotion == null) {
        id = R.id.iv_child_promotion;
        break missingId;
      }
      AppCompatTextView tvChildPromotion = rootView.findViewById(R.id.tv_child_promotion);
      if (tvChildPromotion == null) {
        id = R.id.tv_child_promotion;
        break missingId;
      }
      // rootView and cardChildPromotion refer to the same CardView.
      return new ItemPromotionChildViewBinding((CardView) rootView, cardChildPromotion, ivAdStatus,
          ivChildPromotion, tvChildPromotion);
    }
    // The resource name identifies which child was absent in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
