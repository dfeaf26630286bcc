/*
 * Wraps the inflated ad_native_with_media_view layout, whose root is itself a Google Mobile Ads
 * NativeAdView. The binding exposes the headline, body, call-to-action, icon and MediaView
 * children. inflate and bind follow the same path: inflate the root, look up each child by id, and
 * throw with the missing view's resource name instead of returning a partial binding.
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

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.wallpapers.tech.hd.valvobex.R;

public final class AdNativeWithMediaViewBinding implements ViewBinding {
  /**
   * The NativeAdView root; unlike the CardView-based feed binding, there is no separate adView or
   * adLayout field.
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

  @NonNull
  public final MediaView adMedia;

  private AdNativeWithMediaViewBinding(@NonNull NativeAdView rootView, @NonNull TextView adBody,
      @NonNull TextView adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull MediaView adMedia) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeWithMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeWithMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attachment happens below when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ad_native_with_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeWithMediaViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so the code after this block can name whichever view was
    // missing; lookups stop at the first failure.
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

      id = R.id.adMedia;
      MediaView adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      // The root must be a NativeAdView or this cast throws ClassCastException after all child
      // lookups have passed.
      return new AdNativeWithMediaViewBinding((NativeAdView) rootView, adBody, adCta, adHeadline,
          adIcon, adMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
