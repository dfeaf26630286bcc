/*
 * Inflates watch_videwo_dialog_fragment and binds its root LinearLayout and the two TextViews
 * messageTV and okTV. Both inflate overloads end in bind. bind looks up each required view by id,
 * and if one is absent it throws a NullPointerException that names that id's resource name.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

/**
 * View binding for watch_videwo_dialog_fragment. The root must be a LinearLayout, because bind
 * casts to it.
 */
public final class WatchVidewoDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageTV;

  @NonNull
  public final TextView okTV;

  private WatchVidewoDialogFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTV, @NonNull TextView okTV) {
    this.rootView = rootView;
    this.messageTV = messageTV;
    this.okTV = okTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WatchVidewoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WatchVidewoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and only added by hand afterwards, so bind gets the
    // layout's own root. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.watch_videwo_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WatchVidewoDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view it
    // looked for. If okTV is absent, for example, id is R.id.okTV when the block exits, and the
    // message names okTV.
    missingId: {
      id = R.id.messageTV;
      TextView messageTV = rootView.findViewById(id);
      if (messageTV == null) {
        break missingId;
      }

      id = R.id.okTV;
      TextView okTV = rootView.findViewById(id);
      if (okTV == null) {
        break missingId;
      }

      return new WatchVidewoDialogFragmentBinding((LinearLayout) rootView, messageTV, okTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
