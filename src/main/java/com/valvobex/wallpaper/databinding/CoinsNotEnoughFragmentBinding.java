/*
 * Binds the coins_not_enough_fragment layout: a ConstraintLayout root with fifteen required
 * children of mixed types, including text and image views, a CardView, a FrameLayout, a
 * LinearLayout, a Space and several plain Views. inflate turns the layout resource into a view
 * tree, attaches it to a parent only on request, and passes the root to bind. bind searches the
 * tree for each child in a fixed order. It either returns one object holding every reference or
 * throws naming the first ID it could not find, so a binding is never partly filled. Callers read
 * views through the public final fields and the root through getRoot.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class CoinsNotEnoughFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adLayout;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout coinsEntryLayout;

  /**
   * Typed only as View, so callers get just View methods and need a cast for anything
   * class-specific.
   */
  @NonNull
  public final View contentBgView;

  @NonNull
  public final TextView getCoinsTV;

  @NonNull
  public final ImageView infoIV;

  /**
   * Typed as AppCompatImageView, so the element with this ID must be that class or a subclass.
   * Otherwise the assignment from findViewById in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivLikeWallpaper;

  /**
   * Typed as plain View, so any view class in the layout satisfies it; subclass-specific calls
   * need a cast.
   */
  @NonNull
  public final View ivLuckyAction;

  @NonNull
  public final LinearLayout llCoinsFunctions;

  @NonNull
  public final View outsideView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final View touchView;

  @NonNull
  public final TextView unlockAllTV;

  private CoinsNotEnoughFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adLayout, @NonNull ImageView coinIV, @NonNull TextView coinsBalanceTV,
      @NonNull FrameLayout coinsEntryLayout, @NonNull View contentBgView,
      @NonNull TextView getCoinsTV, @NonNull ImageView infoIV,
      @NonNull AppCompatImageView ivLikeWallpaper, @NonNull View ivLuckyAction,
      @NonNull LinearLayout llCoinsFunctions, @NonNull View outsideView,
      @NonNull TextView titleTV, @NonNull Space topSpace, @NonNull View touchView,
      @NonNull TextView unlockAllTV) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.coinsEntryLayout = coinsEntryLayout;
    this.contentBgView = contentBgView;
    this.getCoinsTV = getCoinsTV;
    this.infoIV = infoIV;
    this.ivLikeWallpaper = ivLikeWallpaper;
    this.ivLuckyAction = ivLuckyAction;
    this.llCoinsFunctions = llCoinsFunctions;
    this.outsideView = outsideView;
    this.titleTV = titleTV;
    this.topSpace = topSpace;
    this.touchView = touchView;
    this.unlockAllTV = unlockAllTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsNotEnoughFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsNotEnoughFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at this point. Attaching happens separately
    // below, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.coins_not_enough_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsNotEnoughFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id still holding that view's ID, and the code after the
    // block reports it. Lookups stop at the first miss, so if titleTV and unlockAllTV are both
    // absent, only titleTV is named, because it is searched earlier.
    missingId: {
      id = R.id.adLayout;
      CardView adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.coinIV;
      ImageView coinIV = rootView.findViewById(id);
      if (coinIV == null) {
        break missingId;
      }

      id = R.id.coinsBalanceTV;
      TextView coinsBalanceTV = rootView.findViewById(id);
      if (coinsBalanceTV == null) {
        break missingId;
      }

      id = R.id.coinsEntryLayout;
      FrameLayout coinsEntryLayout = rootView.findViewById(id);
      if (coinsEntryLayout == null) {
        break missingId;
      }

      id = R.id.contentBgView;
      View contentBgView = rootView.findViewById(id);
      if (contentBgView == null) {
        break missingId;
      }

      id = R.id.getCoinsTV;
      TextView getCoinsTV = rootView.findViewById(id);
      if (getCoinsTV == null) {
        break missingId;
      }

      id = R.id.infoIV;
      ImageView infoIV = rootView.findViewById(id);
      if (infoIV == null) {
        break missingId;
      }

      // The lookup uses the resource ID with underscores, while the field uses camelCase. Renaming
      // the ID in the layout changes R.id here, not the field name.
      id = R.id.iv_like_wallpaper;
      AppCompatImageView ivLikeWallpaper = rootView.findViewById(id);
      if (ivLikeWallpaper == null) {
        break missingId;
      }

      id = R.id.iv_lucky_action;
      View ivLuckyAction = rootView.findViewById(id);
      if (ivLuckyAction == null) {
        break missingId;
      }

      id = R.id.ll_coins_functions;
      LinearLayout llCoinsFunctions = rootView.findViewById(id);
      if (llCoinsFunctions == null) {
        break missingId;
      }

      id = R.id.outsideView;
      View outsideView = rootView.findViewById(id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.topSpace;
      Space topSpace = rootView.findViewById(id);
      if (topSpace == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = rootView.findViewById(id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.unlockAllTV;
      TextView unlockAllTV = rootView.findViewById(id);
      if (unlockAllTV == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException instead of
      // the missing-view error.
      return new CoinsNotEnoughFragmentBinding((ConstraintLayout) rootView, adLayout, coinIV,
          coinsBalanceTV, coinsEntryLayout, contentBgView, getCoinsTV, infoIV, ivLikeWallpaper,
          ivLuckyAction, llCoinsFunctions, outsideView, titleTV, topSpace, touchView, unlockAllTV);
    }
    // getResourceName returns the full package:type/entry form, so a missing titleTV yields a
    // message ending in id/titleTV rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
