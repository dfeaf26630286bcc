/*
 * Gives typed references to the six views of the activity_unlock_complete layout, whose root must
 * be a ConstraintLayout: an ad container, a FakeStatusBarView, an image, a toolbar and two text
 * views. The inflate overloads build the tree and pass it to bind. bind checks the IDs in field
 * order and, on the first null lookup, throws a NullPointerException with that ID's resource name.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class ActivityUnlockCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up with R.id.adLayout, a different resource from the ad_layout ID used by the puzzle
   * binding, so the two layouts cannot share lookup code by ID.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final AppCompatTextView tvUnlockedStatus;

  private ActivityUnlockCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull FakeStatusBarView fakeStatusBar,
      @NonNull AppCompatImageView ivHistory, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvApply, @NonNull AppCompatTextView tvUnlockedStatus) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeStatusBar = fakeStatusBar;
    this.ivHistory = ivHistory;
    this.toolbar = toolbar;
    this.tvApply = tvApply;
    this.tvUnlockedStatus = tvUnlockedStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlockCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching is done by addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_unlock_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockCompleteBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to the error below.
    int id;
    // Each step overwrites id before its lookup, so a break leaves the failing ID in place; with
    // fakeStatusBar missing, the message names fakeStatusBar and the later views are never looked
    // up.
    missingId: {
      // These IDs mix camelCase (adLayout, fakeStatusBar) and snake_case (iv_history); each must
      // match the layout file exactly.
      id = R.id.adLayout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      FakeStatusBarView fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.iv_history;
      AppCompatImageView ivHistory = rootView.findViewById(id);
      if (ivHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = rootView.findViewById(id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_unlocked_status;
      AppCompatTextView tvUnlockedStatus = rootView.findViewById(id);
      if (tvUnlockedStatus == null) {
        break missingId;
      }

      // Built only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityUnlockCompleteBinding((ConstraintLayout) rootView, adLayout,
          fakeStatusBar, ivHistory, toolbar, tvApply, tvUnlockedStatus);
    }
    // Only the first missing ID is reported, so fixing one absent view can expose the next one on
    // the following bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
