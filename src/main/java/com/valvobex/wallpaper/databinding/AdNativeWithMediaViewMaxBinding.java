/*
 * Wraps the inflated ad_native_with_media_view_max layout, a FrameLayout root with plain Android
 * widgets. The call-to-action is a Button and the media slot is an empty FrameLayout rather than
 * an SDK media view. inflate hands the inflated root to bind, which resolves each child by id and
 * throws naming the first absent one.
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

public final class AdNativeWithMediaViewMaxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adBody;

  /**
   * A Button here, while the MediaView-based bindings use a TextView for the same id; bind looks
   * it up as Button.
   */
  @NonNull
  public final Button adCta;

  @NonNull
  public final TextView adHeadline;

  @NonNull
  public final ImageView adIcon;

  /**
   * A plain FrameLayout container rather than a MediaView, so callers must place media content
   * into it themselves.
   */
  @NonNull
  public final FrameLayout adMedia;

  private AdNativeWithMediaViewMaxBinding(@NonNull FrameLayout rootView, @NonNull TextView adBody,
      @NonNull Button adCta, @NonNull TextView adHeadline, @NonNull ImageView adIcon,
      @NonNull FrameLayout adMedia) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adCta = adCta;
    this.adHeadline = adHeadline;
    this.adIcon = adIcon;
    this.adMedia = adMedia;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdNativeWithMediaViewMaxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdNativeWithMediaViewMaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; attachToParent true adds it to the parent afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.ad_native_with_media_view_max, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdNativeWithMediaViewMaxBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still set to
    // the view that was not found.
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

      id = R.id.adMedia;
      FrameLayout adMedia = rootView.findViewById(id);
      if (adMedia == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with a different root type fails here with
      // ClassCastException.
      return new AdNativeWithMediaViewMaxBinding((FrameLayout) rootView, adBody, adCta,
          adHeadline, adIcon, adMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
