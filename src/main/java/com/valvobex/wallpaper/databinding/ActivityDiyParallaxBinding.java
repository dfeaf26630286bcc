/*
 * Binds the views of the activity_diy_parallax layout to typed public fields. inflate builds the
 * tree and passes its root to bind. bind resolves fourteen required ids in a fixed order and
 * passes them to the private constructor. The first id that cannot be found stops the process with
 * a NullPointerException that names it, so a returned instance never holds a null field. The root
 * is kept private and returned by getRoot as a ConstraintLayout.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyParallaxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatTextView addLayer;

  /**
   * A nested ConstraintLayout within the root; it is found by id like any other child, not through
   * the root reference.
   */
  @NonNull
  public final ConstraintLayout basicGroup;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final DiyMakeView makeView;

  @NonNull
  public final AppCompatSeekBar seekSpeedX;

  @NonNull
  public final AppCompatTextView seekSpeedXProgress;

  @NonNull
  public final AppCompatSeekBar seekSpeedY;

  @NonNull
  public final AppCompatTextView seekSpeedYProgress;

  @NonNull
  public final DiyToolBarView toolbar;

  @NonNull
  public final AppCompatTextView tvSpeedX;

  @NonNull
  public final AppCompatTextView tvSpeedY;

  @NonNull
  public final View viewPoint;

  /**
   * Called only by bind after all fourteen lookups succeed; it stores the references without
   * checking them again.
   */
  private ActivityDiyParallaxBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull AppCompatTextView addLayer,
      @NonNull ConstraintLayout basicGroup, @NonNull AppCompatImageView ivPhoto,
      @NonNull LinearLayout llSheetGroup, @NonNull DiyMakeView makeView,
      @NonNull AppCompatSeekBar seekSpeedX, @NonNull AppCompatTextView seekSpeedXProgress,
      @NonNull AppCompatSeekBar seekSpeedY, @NonNull AppCompatTextView seekSpeedYProgress,
      @NonNull DiyToolBarView toolbar, @NonNull AppCompatTextView tvSpeedX,
      @NonNull AppCompatTextView tvSpeedY, @NonNull View viewPoint) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.addLayer = addLayer;
    this.basicGroup = basicGroup;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.makeView = makeView;
    this.seekSpeedX = seekSpeedX;
    this.seekSpeedXProgress = seekSpeedXProgress;
    this.seekSpeedY = seekSpeedY;
    this.seekSpeedYProgress = seekSpeedYProgress;
    this.toolbar = toolbar;
    this.tvSpeedX = tvSpeedX;
    this.tvSpeedY = tvSpeedY;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyParallaxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyParallaxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to inflate, so the call returns this layout's root even
    // when a parent is given; attaching happens next, and a true flag then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_diy_parallax, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyParallaxBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved, so the error path can report the first one that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path; only a full set of
    // fourteen views reaches the return.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.add_layer;
      AppCompatTextView addLayer = rootView.findViewById(id);
      if (addLayer == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so this lookup finds the view wherever it sits
      // under rootView; the typed assignment throws ClassCastException if the view with this id is
      // not a ConstraintLayout.
      id = R.id.basic_group;
      ConstraintLayout basicGroup = rootView.findViewById(id);
      if (basicGroup == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      AppCompatImageView ivPhoto = rootView.findViewById(id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ll_sheet_group;
      LinearLayout llSheetGroup = rootView.findViewById(id);
      if (llSheetGroup == null) {
        break missingId;
      }

      id = R.id.make_view;
      DiyMakeView makeView = rootView.findViewById(id);
      if (makeView == null) {
        break missingId;
      }

      // The X and Y seek bars and their progress texts are separate required views, each checked
      // in its own step; removing any one of them from the layout makes bind throw.
      id = R.id.seek_speed_x;
      AppCompatSeekBar seekSpeedX = rootView.findViewById(id);
      if (seekSpeedX == null) {
        break missingId;
      }

      id = R.id.seek_speed_x_progress;
      AppCompatTextView seekSpeedXProgress = rootView.findViewById(id);
      if (seekSpeedXProgress == null) {
        break missingId;
      }

      id = R.id.seek_speed_y;
      AppCompatSeekBar seekSpeedY = rootView.findViewById(id);
      if (seekSpeedY == null) {
        break missingId;
      }

      id = R.id.seek_speed_y_progress;
      AppCompatTextView seekSpeedYProgress = rootView.findViewById(id);
      if (seekSpeedYProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DiyToolBarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_speed_x;
      AppCompatTextView tvSpeedX = rootView.findViewById(id);
      if (tvSpeedX == null) {
        break missingId;
      }

      id = R.id.tv_speed_y;
      AppCompatTextView tvSpeedY = rootView.findViewById(id);
      if (tvSpeedY == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = rootView.findViewById(id);
      if (viewPoint == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type fails here rather
      // than at the lookups.
      return new ActivityDiyParallaxBinding((ConstraintLayout) rootView, adLayout, addLayer,
          basicGroup, ivPhoto, llSheetGroup, makeView, seekSpeedX, seekSpeedXProgress, seekSpeedY,
          seekSpeedYProgress, toolbar, tvSpeedX, tvSpeedY, viewPoint);
    }
    // Example: if seek_speed_y is absent, the first eight lookups succeed and id holds
    // R.id.seek_speed_y at the break, so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames a required id fails here at bind time instead of leaving
    // a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
