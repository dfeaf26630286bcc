/*
 * Binds the network-error layout: a Group, an error image, an error message text and a retry
 * button under a ConstraintLayout root. bind checks the four ids in order and returns a binding
 * only when all are present; otherwise it throws, naming the first absent one.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which sets visibility for the views it references together; it is
   * found by id like the other children.
   */
  @NonNull
  public final Group emptyLayout;

  @NonNull
  public final ImageView errorIV;

  @NonNull
  public final TextView errorTV;

  @NonNull
  public final TextView retryBtn;

  private LayoutNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group emptyLayout, @NonNull ImageView errorIV, @NonNull TextView errorTV,
      @NonNull TextView retryBtn) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.errorIV = errorIV;
    this.errorTV = errorTV;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the new tree detached while the parent shapes its layout params; addView
    // attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetworkErrorBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      // empty_layout is checked first, so if the Group and retryBtn are both missing, the
      // exception names empty_layout.
      id = R.id.empty_layout;
      Group emptyLayout = (Group) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorIV;
      ImageView errorIV = (ImageView) rootView.findViewById(id);
      if (errorIV == null) {
        break missingId;
      }

      id = R.id.errorTV;
      TextView errorTV = (TextView) rootView.findViewById(id);
      if (errorTV == null) {
        break missingId;
      }

      id = R.id.retryBtn;
      TextView retryBtn = (TextView) rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      // The root cast happens last: a root that is not a ConstraintLayout passes every lookup and
      // then fails here with ClassCastException.
      return new LayoutNetworkErrorBinding((ConstraintLayout) rootView, emptyLayout, errorIV,
          errorTV, retryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
