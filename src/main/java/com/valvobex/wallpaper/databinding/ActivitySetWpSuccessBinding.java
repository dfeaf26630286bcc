/*
 * Gives typed references to the four views of the activity_set_wp_success layout: a floating
 * action button, a FakeStatusBarView, a RecyclerView and a Toolbar. Each inflate overload builds
 * the tree and passes it to bind. bind finds the IDs in field order and throws a
 * NullPointerException naming the first absent one. The root must be a ConstraintLayout.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class ActivitySetWpSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnHistory;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySetWpSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnHistory, @NonNull FakeStatusBarView fakeToolbar,
      @NonNull RecyclerView recyclerList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnHistory = btnHistory;
    this.fakeToolbar = fakeToolbar;
    this.recyclerList = recyclerList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetWpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes produce no layout params until a caller
    // attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetWpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the root's layout params; the explicit addView does the attaching,
    // and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_wp_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetWpSuccessBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to the error below.
    int id;
    // After a break, id holds the ID whose lookup returned null; if only the toolbar is missing,
    // the error names R.id.toolbar.
    missingId: {
      id = R.id.btn_history;
      FloatingActionButton btnHistory = rootView.findViewById(id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      FakeStatusBarView fakeToolbar = rootView.findViewById(id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = rootView.findViewById(id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The unchecked cast runs only after all four views were found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivitySetWpSuccessBinding((ConstraintLayout) rootView, btnHistory, fakeToolbar,
          recyclerList, toolbar);
    }
    // The resource name in the message identifies which ID was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
