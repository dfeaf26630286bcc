/*
 * Binds the empty-result layout, exposing an ad container, an image, a message text and a start
 * button beneath a ConstraintLayout root. inflate produces the tree, and bind verifies four ids in
 * the order adLayout, emptyIV, emptyTV, startBtn, returning a binding only when all of them exist.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutEmptyResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final ImageView emptyIV;

  @NonNull
  public final TextView emptyTV;

  /**
   * Typed as TextView, so the layout may use any TextView subclass for this id; a view with this
   * id that is not a TextView makes the cast in bind throw ClassCastException.
   */
  @NonNull
  public final TextView startBtn;

  private LayoutEmptyResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull ImageView emptyIV, @NonNull TextView emptyTV,
      @NonNull TextView startBtn) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.emptyIV = emptyIV;
    this.emptyTV = emptyTV;
    this.startBtn = startBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here lets the parent shape the layout params without attaching; addView below attaches
    // only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyResultBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // The check order decides which id the error reports when several are missing: with both
      // adLayout and startBtn absent, only adLayout is named.
      id = R.id.adLayout;
      FrameLayout adLayout = (FrameLayout) rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.emptyIV;
      ImageView emptyIV = (ImageView) rootView.findViewById(id);
      if (emptyIV == null) {
        break missingId;
      }

      id = R.id.emptyTV;
      TextView emptyTV = (TextView) rootView.findViewById(id);
      if (emptyTV == null) {
        break missingId;
      }

      id = R.id.startBtn;
      TextView startBtn = (TextView) rootView.findViewById(id);
      if (startBtn == null) {
        break missingId;
      }

      return new LayoutEmptyResultBinding((ConstraintLayout) rootView, adLayout, emptyIV, emptyTV,
          startBtn);
    }
    // Failure surfaces as an exception rather than a null return, so callers never receive a
    // partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
