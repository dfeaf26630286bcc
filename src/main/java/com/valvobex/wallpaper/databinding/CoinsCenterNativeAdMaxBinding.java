/*
 * Wraps the coins_center_native_ad_max layout, whose only bound view is its CardView root. inflate
 * creates the tree, optionally attaches it to a parent, and passes it to bind. bind just casts the
 * root and exposes it both through getRoot and as adLayout. No child lookups happen, so unlike the
 * other bindings nothing can be reported missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class CoinsCenterNativeAdMaxBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView adLayout;

  private CoinsCenterNativeAdMaxBinding(@NonNull CardView rootView, @NonNull CardView adLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsCenterNativeAdMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsCenterNativeAdMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.coins_center_native_ad_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsCenterNativeAdMaxBinding bind(@NonNull View rootView) {
    // A null root is rejected with an exception named after the parameter, rather than failing
    // later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CardView, otherwise this cast throws ClassCastException.
    CardView adLayout = (CardView) rootView;

    return new CoinsCenterNativeAdMaxBinding((CardView) rootView, adLayout);
  }
}
