/*
 * Wraps the inflated coins_center_ad_native_banner layout, whose root is a Google Mobile Ads
 * NativeAdView holding headline, body, call-to-action and icon views, with no media view. inflate
 * hands the root to bind. bind returns a binding only when all four children are found by id,
 * otherwise it throws naming the first missing one.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.wallpapers.tech.hd.valvobex.R;

public final class CoinsCenterAdNativeBannerBinding implements ViewBinding {
  /**
   * The NativeAdView root; ad views are registered on this object, and getRoot returns it.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  private CoinsCenterAdNativeBannerBinding(@NonNull NativeAdView rootView,
      @NonNull TextView adBody, @NonNull TextView adCta, @NonNull TextView adHeadline,
      @NonNull ImageView adIcon) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsCenterAdNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsCenterAdNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true, the view is added
    // afterwards and the parent must be non-null.
    View root = inflater.inflate(R.layout.coins_center_ad_native_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsCenterAdNativeBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id set to the absent view
    // for the message below.
    missingId: {
      id = R.id.adBody;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adCta;
      TextView adCta = rootView.findViewById(id);
      if (adCta == null) {
        break missingId;
      }

      id = R.id.adHeadline;
      TextView adHeadline = rootView.findViewById(id);
      if (adHeadline == null) {
        break missingId;
      }

      id = R.id.adIcon;
      ImageView adIcon = rootView.findViewById(id);
      if (adIcon == null) {
        break missingId;
      }

      // The root must be a NativeAdView; any other root type makes this cast throw
      // ClassCastException.
      return new CoinsCenterAdNativeBannerBinding((NativeAdView) rootView, adBody, adCta,
          adHeadline, adIcon);
    }
    // Converts the failing numeric id into its resource name so the exception shows which of the
    // four views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
