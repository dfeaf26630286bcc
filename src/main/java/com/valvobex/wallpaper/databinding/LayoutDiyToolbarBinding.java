/*
 * Gives typed access to the DIY toolbar layout: two placeholder views, three image buttons and a
 * text view under a ConstraintLayout root. inflate builds the view tree and passes it to bind.
 * bind resolves six ids one after another and either returns a binding that holds all of them or
 * throws for the first id it cannot find. Nothing here attaches listeners or changes the views;
 * callers do that through the public fields.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class LayoutDiyToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final View fakeToolbar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMoveDown;

  @NonNull
  public final AppCompatImageView ivMoveUp;

  @NonNull
  public final AppCompatTextView tvDiyControl;

  private LayoutDiyToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View fakeStatusBar, @NonNull View fakeToolbar, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMoveDown, @NonNull AppCompatImageView ivMoveUp,
      @NonNull AppCompatTextView tvDiyControl) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.fakeToolbar = fakeToolbar;
    this.ivBack = ivBack;
    this.ivMoveDown = ivMoveDown;
    this.ivMoveUp = ivMoveUp;
    this.tvDiyControl = tvDiyControl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiyToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDiyToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build layout params; attaching happens through
    // addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_diy_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDiyToolbarBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A break leaves the block as soon as a lookup returns null; reaching its end means all six
    // views were found and the binding is returned.
    missingId: {
      id = R.id.fakeStatusBar;
      // These two lookups apply no cast, so a view of any class with this id is accepted.
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      View fakeToolbar = rootView.findViewById(id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_move_down;
      AppCompatImageView ivMoveDown = (AppCompatImageView) rootView.findViewById(id);
      if (ivMoveDown == null) {
        break missingId;
      }

      id = R.id.iv_move_up;
      AppCompatImageView ivMoveUp = (AppCompatImageView) rootView.findViewById(id);
      if (ivMoveUp == null) {
        break missingId;
      }

      id = R.id.tv_diy_control;
      AppCompatTextView tvDiyControl = (AppCompatTextView) rootView.findViewById(id);
      if (tvDiyControl == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type would be.
      return new LayoutDiyToolbarBinding((ConstraintLayout) rootView, fakeStatusBar, fakeToolbar,
          ivBack, ivMoveDown, ivMoveUp, tvDiyControl);
    }
    // getResourceName turns the numeric id into its full package:type/entry name; when the move-up
    // button is absent, the message therefore ends in id/iv_move_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
