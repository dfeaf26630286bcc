/*
 * Wraps the inflated ad_native_unlocked_view_max layout, whose root is a CardView, and exposes its
 * ad views as typed fields. The inflate methods inflate the layout and hand the root to bind. bind
 * can also be called directly on a root that is already inflated. bind looks up each required
 * child by id and throws before construction if any is absent, so a returned binding holds no null
 * view.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class AdNativeUnlockedViewMaxBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns; it is the same object stored in adLayout.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView adBody;

  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  /**
   * Not found by id: bind fills it with the root view itself, cast to CardView.
   */
  @NonNull
  public final CardView adLayout;

  @NonNull
  public final FrameLayout adMedia;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final RelativeLayout rlAdInfo;

  /**
   * Private, so bind is the only way to build an instance, and only after all its lookups have
   * succeeded.
   */
  private AdNativeUnlockedViewMaxBinding(@NonNull CardView rootView, @NonNull TextView adBody,
      @NonNull Button adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull CardView adLayout, @NonNull FrameLayout adMedia, @NonNull FrameLayout adView,
      @NonNull RelativeLayout rlAdInfo) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adLayout = adLayout;
    this.adMedia = adMedia;
    this.adView = adView;
    this.rlAdInfo = rlAdInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeUnlockedViewMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeUnlockedViewMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, but it still gets the parent so it can build matching
    // layout params. Attaching happens below only on request, so passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.ad_native_unlocked_view_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeUnlockedViewMaxBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id naming
    // the absent view. The checks run in field order, so only the first missing view is reported.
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

      // If the root is not a CardView, this cast throws ClassCastException instead of reaching the
      // missing-id message.
      CardView adLayout = (CardView) rootView;

      id = R.id.adMedia;
      FrameLayout adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.adView;
      FrameLayout adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.rlAdInfo;
      RelativeLayout rlAdInfo = rootView.findViewById(id);
      if (rlAdInfo == null) {
        break missingId;
      }

      return new AdNativeUnlockedViewMaxBinding((CardView) rootView, adBody, adCta, adHeadline,
          adIcon, adLayout, adMedia, adView, rlAdInfo);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
