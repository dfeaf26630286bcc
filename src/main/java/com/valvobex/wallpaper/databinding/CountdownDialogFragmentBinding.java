/*
 * Binds the countdown dialog's layout to typed view fields. inflate builds the view tree without
 * attaching it and passes it to bind. bind looks up the countdown text and the cancel icon by id,
 * in that order, and builds the binding only when both are found. If one is missing, it throws
 * with that view's resource name.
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
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

/**
 * View binding for countdown_dialog_fragment. The root must be a FrameLayout, because bind casts
 * to it.
 */
public final class CountdownDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countdownTV;

  @NonNull
  public final ImageView cancelIV;

  private CountdownDialogFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countdownTV, @NonNull ImageView cancelIV) {
    this.rootView = rootView;
    this.countdownTV = countdownTV;
    this.cancelIV = cancelIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.countdown_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the error message below reports.
    missingId: {
      id = R.id.countdownTV;
      TextView countdownTV = rootView.findViewById(id);
      if (countdownTV == null) {
        break missingId;
      }

      id = R.id.cancelIV;
      ImageView cancelIV = rootView.findViewById(id);
      if (cancelIV == null) {
        break missingId;
      }

      return new CountdownDialogFragmentBinding((FrameLayout) rootView, countdownTV, cancelIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
