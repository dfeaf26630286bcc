/*
 * Holds typed references to the views of the subscribe_activity layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes it to bind. bind looks up each of the
 * twenty-two required child ids in a fixed order and builds the holder only when every one is
 * found. The first id that cannot be found ends the search, and its resource name goes into a
 * NullPointerException, so a layout that drops or renames one of these ids fails at bind time
 * instead of at first use.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class SubscribeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout continueLayout;

  /**
   * This is a ConstraintLayout Group, so changing its visibility also changes the visibility of
   * the views it references.
   */
  @NonNull
  public final Group ctaGroup;

  /**
   * Typed as a plain View, so bind does no cast here and accepts any view class that has this id.
   */
  @NonNull
  public final View ctaLayout;

  @NonNull
  public final Space ctaSpace;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final TextView hint1TV;

  @NonNull
  public final TextView hint2TV;

  @NonNull
  public final ImageView logoIV;

  @NonNull
  public final TextView resultBodyTV;

  @NonNull
  public final Group resultGroup;

  @NonNull
  public final TextView resultTitleTV;

  @NonNull
  public final ImageView rightsIV1;

  @NonNull
  public final ImageView rightsIV2;

  @NonNull
  public final ImageView rightsIV3;

  @NonNull
  public final ImageView rightsIV4;

  @NonNull
  public final ImageView rightsIV5;

  @NonNull
  public final ImageView rightsIV6;

  @NonNull
  public final ImageView rightsIV7;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final RecyclerView subsRV;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field it sets is
   * non-null.
   */
  private SubscribeActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIV,
      @NonNull FrameLayout continueLayout, @NonNull Group ctaGroup, @NonNull View ctaLayout,
      @NonNull Space ctaSpace, @NonNull TextView descTV, @NonNull TextView hint1TV,
      @NonNull TextView hint2TV, @NonNull ImageView logoIV, @NonNull TextView resultBodyTV,
      @NonNull Group resultGroup, @NonNull TextView resultTitleTV, @NonNull ImageView rightsIV1,
      @NonNull ImageView rightsIV2, @NonNull ImageView rightsIV3, @NonNull ImageView rightsIV4,
      @NonNull ImageView rightsIV5, @NonNull ImageView rightsIV6, @NonNull ImageView rightsIV7,
      @NonNull NestedScrollView scrollView, @NonNull View shadowView,
      @NonNull RecyclerView subsRV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.continueLayout = continueLayout;
    this.ctaGroup = ctaGroup;
    this.ctaLayout = ctaLayout;
    this.ctaSpace = ctaSpace;
    this.descTV = descTV;
    this.hint1TV = hint1TV;
    this.hint2TV = hint2TV;
    this.logoIV = logoIV;
    this.resultBodyTV = resultBodyTV;
    this.resultGroup = resultGroup;
    this.resultTitleTV = resultTitleTV;
    this.rightsIV1 = rightsIV1;
    this.rightsIV2 = rightsIV2;
    this.rightsIV3 = rightsIV3;
    this.rightsIV4 = rightsIV4;
    this.rightsIV5 = rightsIV5;
    this.rightsIV6 = rightsIV6;
    this.rightsIV7 = rightsIV7;
    this.scrollView = scrollView;
    this.shadowView = shadowView;
    this.subsRV = subsRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing the parent gives the root layout params made
    // for that parent. Attaching through addView below keeps the return value as the layout's own
    // root, where inflating with attach true would return the parent.
    View root = inflater.inflate(R.layout.subscribe_activity, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribeActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error below, which skips the
    // constructor call.
    missingId: {
      id = R.id.closeIV;
      // A view that has this id but a different class throws ClassCastException here, not the
      // missing-id error.
      ImageView closeIV = (ImageView) rootView.findViewById(id);
      if (closeIV == null) {
        break missingId;
      }

      id = R.id.continueLayout;
      FrameLayout continueLayout = (FrameLayout) rootView.findViewById(id);
      if (continueLayout == null) {
        break missingId;
      }

      id = R.id.ctaGroup;
      Group ctaGroup = (Group) rootView.findViewById(id);
      if (ctaGroup == null) {
        break missingId;
      }

      id = R.id.ctaLayout;
      View ctaLayout = rootView.findViewById(id);
      if (ctaLayout == null) {
        break missingId;
      }

      id = R.id.ctaSpace;
      Space ctaSpace = (Space) rootView.findViewById(id);
      if (ctaSpace == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = (TextView) rootView.findViewById(id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.hint1TV;
      TextView hint1TV = (TextView) rootView.findViewById(id);
      if (hint1TV == null) {
        break missingId;
      }

      id = R.id.hint2TV;
      TextView hint2TV = (TextView) rootView.findViewById(id);
      if (hint2TV == null) {
        break missingId;
      }

      id = R.id.logoIV;
      ImageView logoIV = (ImageView) rootView.findViewById(id);
      if (logoIV == null) {
        break missingId;
      }

      id = R.id.resultBodyTV;
      TextView resultBodyTV = (TextView) rootView.findViewById(id);
      if (resultBodyTV == null) {
        break missingId;
      }

      id = R.id.resultGroup;
      Group resultGroup = (Group) rootView.findViewById(id);
      if (resultGroup == null) {
        break missingId;
      }

      id = R.id.resultTitleTV;
      TextView resultTitleTV = (TextView) rootView.findViewById(id);
      if (resultTitleTV == null) {
        break missingId;
      }

      id = R.id.rightsIV1;
      ImageView rightsIV1 = (ImageView) rootView.findViewById(id);
      if (rightsIV1 == null) {
        break missingId;
      }

      id = R.id.rightsIV2;
      ImageView rightsIV2 = (ImageView) rootView.findViewById(id);
      if (rightsIV2 == null) {
        break missingId;
      }

      id = R.id.rightsIV3;
      ImageView rightsIV3 = (ImageView) rootView.findViewById(id);
      if (rightsIV3 == null) {
        break missingId;
      }

      id = R.id.rightsIV4;
      ImageView rightsIV4 = (ImageView) rootView.findViewById(id);
      if (rightsIV4 == null) {
        break missingId;
      }

      id = R.id.rightsIV5;
      ImageView rightsIV5 = (ImageView) rootView.findViewById(id);
      if (rightsIV5 == null) {
        break missingId;
      }

      id = R.id.rightsIV6;
      ImageView rightsIV6 = (ImageView) rootView.findViewById(id);
      if (rightsIV6 == null) {
        break missingId;
      }

      id = R.id.rightsIV7;
      ImageView rightsIV7 = (ImageView) rootView.findViewById(id);
      if (rightsIV7 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.subsRV;
      RecyclerView subsRV = (RecyclerView) rootView.findViewById(id);
      if (subsRV == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type throws ClassCastException
      // at this cast.
      return new SubscribeActivityBinding((ConstraintLayout) rootView, closeIV, continueLayout,
          ctaGroup, ctaLayout, ctaSpace, descTV, hint1TV, hint2TV, logoIV, resultBodyTV, resultGroup,
          resultTitleTV, rightsIV1, rightsIV2, rightsIV3, rightsIV4, rightsIV5, rightsIV6,
          rightsIV7, scrollView, shadowView, subsRV);
    }
    // getResourceName returns the name in package:type/entry form, so the message shows which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
