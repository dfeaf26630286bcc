/*
 * Wraps the inflated ad_native_wallpaper_feed layout, a CardView root holding a Google Mobile Ads
 * NativeAdView and MediaView alongside text and icon views. inflate produces the root and passes
 * it to bind. bind finds each child by id and either returns a fully populated binding or throws
 * naming the first view it could not find.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wallpapers.tech.hd.valvobex.R;

public final class AdNativeWallpaperFeedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final TextView adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  /**
   * Set by bind from the root itself, not by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final CardView adLayout;

  /**
   * Looked up as MediaView, so a view with this id of another type fails with ClassCastException
   * on the assignment in bind.
   */
  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final NativeAdView adView;

  private AdNativeWallpaperFeedBinding(@NonNull CardView rootView, @NonNull TextView adBody,
      @NonNull TextView adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull CardView adLayout, @NonNull MediaView adMedia, @NonNull NativeAdView adView) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adMedia = adMedia;
    this.adView = adView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeWallpaperFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeWallpaperFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done separately below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_native_wallpaper_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeWallpaperFeedBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that a break leaves it pointing at the missing view
    // for the error message below.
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

      CardView adLayout = (CardView) rootView;

      id = R.id.adMedia;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adView;
      // adView sits inside the CardView root rather than being the root itself, unlike bindings
      // whose root is the NativeAdView.
      NativeAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      return new AdNativeWallpaperFeedBinding((CardView) rootView, adBody, adCta, adHeadline,
          adIcon, adLayout, adMedia, adView);
    }
    // A missing view becomes a NullPointerException whose message carries the resource name, e.g.
    // the adMedia id when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
