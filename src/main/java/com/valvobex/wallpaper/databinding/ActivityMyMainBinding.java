/*
 * Binds activity_my_main, a LinearLayout root holding a FakeStatusBarView, a TabLayout, a toolbar
 * and a ViewPager2. The inflate overloads create the view tree and pass its root to bind. bind
 * finds the four children by id in order and calls the private constructor only when all exist. A
 * missing child makes bind throw NullPointerException with that child's resource name.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;

public final class ActivityMyMainBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout; bind's cast requires the layout root to be of this
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FakeStatusBarView fakeStatusBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityMyMainBinding(@NonNull LinearLayout rootView,
      @NonNull FakeStatusBarView fakeStatusBar, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.fakeStatusBar = fakeStatusBar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand so that bind always receives the layout root; passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_my_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fakeStatusBar;
      // Looked up as a FakeStatusBarView; a different view class under this id throws
      // ClassCastException on assignment rather than failing the null check.
      FakeStatusBarView fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed, so every field in the new binding is non-null.
      return new ActivityMyMainBinding((LinearLayout) rootView, fakeStatusBar, tabLayout, toolbar,
          viewPager);
    }
    // Turns the failed id into its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
