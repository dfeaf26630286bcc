/*
 * Holds typed references to the four child views of the coins_center_ad_native_banner_max layout
 * under its FrameLayout root. Both inflate overloads build the view tree, add it to the parent
 * only if asked, and pass the root to bind. bind finds each required child by ID and either
 * returns one object holding all of them or throws with the resource name of the first ID it could
 * not find. Callers reach the root through getRoot and the children through the public final
 * fields.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class CoinsCenterAdNativeBannerMaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  private CoinsCenterAdNativeBannerMaxBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adBody, @NonNull Button adCta, @NonNull TextView adHeadline,
      @NonNull ImageView adIcon) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsCenterAdNativeBannerMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinsCenterAdNativeBannerMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater uses it only to build layout params.
    // Attaching is a separate step below, so attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.coins_center_ad_native_banner_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinsCenterAdNativeBannerMaxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID just searched, so the message names exactly that view. Lookups stop at the
    // first miss: if both adCta and adIcon are absent, only adCta is reported.
    missingId: {
      id = R.id.adBody;
      TextView adBody = rootView.findViewById(id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adCta;
      Button adCta = rootView.findViewById(id);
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

      // Assumes the root is a FrameLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      return new CoinsCenterAdNativeBannerMaxBinding((FrameLayout) rootView, adBody, adCta,
          adHeadline, adIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
