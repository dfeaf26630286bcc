/*
 * Binds the coins_unlock_checkout_fragment layout: a ConstraintLayout root with fourteen required
 * children, including text and image views, a ProgressBar, a CardView, a FrameLayout, a Space and
 * several plain Views. inflate creates the tree from the resource, adds it to the parent only when
 * asked, and passes the root to bind. bind resolves each child by ID in a fixed order. It returns
 * a fully populated binding or throws with the name of the first missing ID, so no field is ever
 * left null.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class CoinsUnlockCheckoutFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adLayout;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final ImageView coinIV;

  @NonNull
  public final TextView coinsBalanceTV;

  @NonNull
  public final FrameLayout coinsEntryLayout;

  @NonNull
  public final View contentBgView;

  @NonNull
  public final ImageView infoIV;

  @NonNull
  public final View ivLuckyAction;

  /**
   * Only a reference is held here; showing, hiding or updating the progress bar is left to whoever
   * owns the binding.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView okTV;

  @NonNull
  public final View outsideView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Space topSpace;

  @NonNull
  public final View touchView;

  private CoinsUnlockCheckoutFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adLayout, @NonNull TextView cancelTV, @NonNull ImageView coinIV,
      @NonNull TextView coinsBalanceTV, @NonNull FrameLayout coinsEntryLayout,
      @NonNull View contentBgView, @NonNull ImageView infoIV, @NonNull View ivLuckyAction,
      @NonNull ProgressBar loadingBar, @NonNull TextView okTV, @NonNull View outsideView,
      @NonNull TextView titleTV, @NonNull Space topSpace, @NonNull View touchView) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.cancelTV = cancelTV;
    this.coinIV = coinIV;
    this.coinsBalanceTV = coinsBalanceTV;
    this.coinsEntryLayout = coinsEntryLayout;
    this.contentBgView = contentBgView;
    this.infoIV = infoIV;
    this.ivLuckyAction = ivLuckyAction;
    this.loadingBar = loadingBar;
    this.okTV = okTV;
    this.outsideView = outsideView;
    this.titleTV = titleTV;
    this.topSpace = topSpace;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsUnlockCheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsUnlockCheckoutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and the addView below runs only
    // when requested. Passing true with no parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.coins_unlock_checkout_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsUnlockCheckoutFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup exits the block with id still set to the searched ID, so the thrown message
    // points at that view. Example: if cancelTV is absent, the search stops there and later views
    // such as okTV are never looked up.
    missingId: {
      id = R.id.adLayout;
      CardView adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = rootView.findViewById(id);
      if (cancelTV == null) {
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

      id = R.id.infoIV;
      ImageView infoIV = rootView.findViewById(id);
      if (infoIV == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camelCase; the lookup is tied to the
      // ID, not the field name.
      id = R.id.iv_lucky_action;
      View ivLuckyAction = rootView.findViewById(id);
      if (ivLuckyAction == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = rootView.findViewById(id);
      if (okTV == null) {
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

      // The cast requires a ConstraintLayout root; any other root throws ClassCastException after
      // all children have been found.
      return new CoinsUnlockCheckoutFragmentBinding((ConstraintLayout) rootView, adLayout, cancelTV,
          coinIV, coinsBalanceTV, coinsEntryLayout, contentBgView, infoIV, ivLuckyAction,
          loadingBar, okTV, outsideView, titleTV, topSpace, touchView);
    }
    // Converts the integer ID into its package:type/entry name, so the message names the missing
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
