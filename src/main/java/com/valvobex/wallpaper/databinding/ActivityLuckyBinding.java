/*
 * Binds activity_lucky, whose FrameLayout root holds a close icon, a ProgressBar and two included
 * sections. Plain children are looked up with their own types. The two included sections are found
 * as plain Views and each is wrapped in its own binding class, so their fields give nested typed
 * access. Lookups run in a fixed order, and the binding is built only after all four views are
 * found.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ActivityLuckyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the nested binding for the included error layout, not the view itself.
   */
  @NonNull
  public final LayoutNetworkErrorBinding errorView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LayoutLuckyViewBinding luckyGroup;

  private ActivityLuckyBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNetworkErrorBinding errorView, @NonNull AppCompatImageView ivClose,
      @NonNull ProgressBar loadingView, @NonNull LayoutLuckyViewBinding luckyGroup) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivClose = ivClose;
    this.loadingView = loadingView;
    this.luckyGroup = luckyGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root goes to bind whether or not it is attached; with attachToParent true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_lucky, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.error_view;
      View errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }
      // This runs straight after the null check and before iv_close is looked up, so any exception
      // from the nested bind comes before later views are checked.
      LayoutNetworkErrorBinding binding_errorView = LayoutNetworkErrorBinding.bind(errorView);

      id = R.id.iv_close;
      AppCompatImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lucky_group;
      View luckyGroup = rootView.findViewById(id);
      if (luckyGroup == null) {
        break missingId;
      }
      // Wraps the included lucky section the same way; the outer binding keeps only this nested
      // object, not the raw view.
      LayoutLuckyViewBinding binding_luckyGroup = LayoutLuckyViewBinding.bind(luckyGroup);

      // The cast requires the layout's root element to be a FrameLayout.
      return new ActivityLuckyBinding((FrameLayout) rootView, binding_errorView, ivClose,
          loadingView, binding_luckyGroup);
    }
    // Resolves the id of the failed lookup to its name so the exception points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
