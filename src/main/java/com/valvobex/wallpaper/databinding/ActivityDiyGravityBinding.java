/*
 * Binds the views of the activity_diy_gravity layout to typed fields, so callers reach them
 * without doing their own lookups. Both inflate methods build the view tree and pass its root to
 * bind. bind finds each required child by id in a fixed order and hands them all to the private
 * constructor. If any lookup fails, bind throws rather than returning a partly filled object, so
 * every public field of a returned instance holds a view. The layout's root must be a
 * ConstraintLayout, because bind casts it to that type.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.RatioImageView;
import com.valvobex.wallpaper.ui.diy.make.DiyMakeView;
import com.valvobex.wallpaper.ui.diy.views.DiyToolBarView;

public final class ActivityDiyGravityBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and returned by getRoot, which narrows the ViewBinding
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final AppCompatTextView addElement;

  @NonNull
  public final RatioImageView ivPhoto;

  @NonNull
  public final LinearLayout llSheetGroup;

  @NonNull
  public final DiyMakeView makeView;

  @NonNull
  public final AppCompatSeekBar seekSpeed;

  @NonNull
  public final AppCompatTextView seekSpeedProgress;

  /**
   * A ConstraintLayout Group is a helper, not a drawn view; setting its visibility applies to
   * every view it references in the layout.
   */
  @NonNull
  public final Group speedGroup;

  @NonNull
  public final DiyToolBarView toolbar;

  @NonNull
  public final AppCompatTextView tvSpeedX;

  @NonNull
  public final AppCompatTextView tvSpeedXFastest;

  @NonNull
  public final AppCompatTextView tvSpeedXSlowest;

  @NonNull
  public final View viewPoint;

  /**
   * Only bind calls this, and only after every argument has been found, so the constructor just
   * stores the references.
   */
  private ActivityDiyGravityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adLayout, @NonNull AppCompatTextView addElement,
      @NonNull RatioImageView ivPhoto, @NonNull LinearLayout llSheetGroup,
      @NonNull DiyMakeView makeView, @NonNull AppCompatSeekBar seekSpeed,
      @NonNull AppCompatTextView seekSpeedProgress, @NonNull Group speedGroup,
      @NonNull DiyToolBarView toolbar, @NonNull AppCompatTextView tvSpeedX,
      @NonNull AppCompatTextView tvSpeedXFastest, @NonNull AppCompatTextView tvSpeedXSlowest,
      @NonNull View viewPoint) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.addElement = addElement;
    this.ivPhoto = ivPhoto;
    this.llSheetGroup = llSheetGroup;
    this.makeView = makeView;
    this.seekSpeed = seekSpeed;
    this.seekSpeedProgress = seekSpeedProgress;
    this.speedGroup = speedGroup;
    this.toolbar = toolbar;
    this.tvSpeedX = tvSpeedX;
    this.tvSpeedXFastest = tvSpeedXFastest;
    this.tvSpeedXSlowest = tvSpeedXSlowest;
    this.viewPoint = viewPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyGravityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root gets no layout params from a parent and is returned
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyGravityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the root's layout attributes resolve for that parent type, but
    // attach stays false so inflate returns the layout's own root rather than the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_diy_gravity, parent, false);
    // A caller passing true must also pass a parent; with a null parent, addView cannot run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyGravityBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it names the first view
    // that was not found.
    int id;
    // Each failed lookup breaks out to the error path after this block; the return is reached only
    // when all thirteen child lookups succeed.
    missingId: {
      id = R.id.ad_layout;
      // findViewById searches rootView and its descendants; assigning the result to a typed local
      // casts it, so a view with this id but a different class throws ClassCastException.
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.add_element;
      AppCompatTextView addElement = rootView.findViewById(id);
      if (addElement == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      RatioImageView ivPhoto = rootView.findViewById(id);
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

      id = R.id.seek_speed;
      AppCompatSeekBar seekSpeed = rootView.findViewById(id);
      if (seekSpeed == null) {
        break missingId;
      }

      id = R.id.seek_speed_progress;
      AppCompatTextView seekSpeedProgress = rootView.findViewById(id);
      if (seekSpeedProgress == null) {
        break missingId;
      }

      id = R.id.speed_group;
      Group speedGroup = rootView.findViewById(id);
      if (speedGroup == null) {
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

      id = R.id.tv_speed_x_fastest;
      AppCompatTextView tvSpeedXFastest = rootView.findViewById(id);
      if (tvSpeedXFastest == null) {
        break missingId;
      }

      id = R.id.tv_speed_x_slowest;
      AppCompatTextView tvSpeedXSlowest = rootView.findViewById(id);
      if (tvSpeedXSlowest == null) {
        break missingId;
      }

      id = R.id.view_point;
      View viewPoint = rootView.findViewById(id);
      if (viewPoint == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout whose root is another type throws
      // ClassCastException here.
      return new ActivityDiyGravityBinding((ConstraintLayout) rootView, adLayout, addElement,
          ivPhoto, llSheetGroup, makeView, seekSpeed, seekSpeedProgress, speedGroup, toolbar,
          tvSpeedX, tvSpeedXFastest, tvSpeedXSlowest, viewPoint);
    }
    // Example: if iv_photo is absent, the first two lookups pass and id is R.id.iv_photo at the
    // break, so getResourceName yields its full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout edit that drops or renames a required id therefore fails here at bind time, naming
    // the view, instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
