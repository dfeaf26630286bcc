/*
 * Holds direct references to the views of the dialog_apply_diy_wallapepr layout, whose root is a
 * ConstraintLayout. inflate creates the view tree and passes it to bind. bind looks up each
 * required child by id in a fixed order and builds the holder only when all ten are present. A
 * missing view stops the lookup and throws a NullPointerException naming the resource of the first
 * absent id.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class DialogApplyDiyWallapeprBinding implements ViewBinding {
  /**
   * The root of the inflated layout, returned by getRoot. It is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView adFrame;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final LinearLayout llLogic;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final View setAsBothDivider;

  @NonNull
  public final TextView setAsBothTV;

  @NonNull
  public final View setAsScreenlockDivider;

  @NonNull
  public final TextView setAsScreenlockTV;

  @NonNull
  public final TextView setAsWallpaperTV;

  @NonNull
  public final View touchView;

  private DialogApplyDiyWallapeprBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView adFrame, @NonNull Space bottomSpace, @NonNull LinearLayout llLogic,
      @NonNull FrameLayout progressBar, @NonNull View setAsBothDivider, @NonNull TextView setAsBothTV,
      @NonNull View setAsScreenlockDivider, @NonNull TextView setAsScreenlockTV,
      @NonNull TextView setAsWallpaperTV, @NonNull View touchView) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.bottomSpace = bottomSpace;
    this.llLogic = llLogic;
    this.progressBar = progressBar;
    this.setAsBothDivider = setAsBothDivider;
    this.setAsBothTV = setAsBothTV;
    this.setAsScreenlockDivider = setAsScreenlockDivider;
    this.setAsScreenlockTV = setAsScreenlockTV;
    this.setAsWallpaperTV = setAsWallpaperTV;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyDiyWallapeprBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyDiyWallapeprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params, and attach is forced to false so that
    // attaching happens below. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(R.layout.dialog_apply_diy_wallapepr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyDiyWallapeprBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest is reported.
      // For example, if both adFrame and touchView are missing, adFrame is reported.
      id = R.id.adFrame;
      CardView adFrame = rootView.findViewById(id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = rootView.findViewById(id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ll_logic;
      LinearLayout llLogic = rootView.findViewById(id);
      if (llLogic == null) {
        break missingId;
      }

      id = R.id.progressBar;
      FrameLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.setAsBothDivider;
      View setAsBothDivider = rootView.findViewById(id);
      if (setAsBothDivider == null) {
        break missingId;
      }

      id = R.id.setAsBothTV;
      TextView setAsBothTV = rootView.findViewById(id);
      if (setAsBothTV == null) {
        break missingId;
      }

      id = R.id.setAsScreenlockDivider;
      View setAsScreenlockDivider = rootView.findViewById(id);
      if (setAsScreenlockDivider == null) {
        break missingId;
      }

      id = R.id.setAsScreenlockTV;
      TextView setAsScreenlockTV = rootView.findViewById(id);
      if (setAsScreenlockTV == null) {
        break missingId;
      }

      id = R.id.setAsWallpaperTV;
      TextView setAsWallpaperTV = rootView.findViewById(id);
      if (setAsWallpaperTV == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = rootView.findViewById(id);
      if (touchView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogApplyDiyWallapeprBinding((ConstraintLayout) rootView, adFrame, bottomSpace,
          llLogic, progressBar, setAsBothDivider, setAsBothTV, setAsScreenlockDivider,
          setAsScreenlockTV, setAsWallpaperTV, touchView);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // identifies the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
