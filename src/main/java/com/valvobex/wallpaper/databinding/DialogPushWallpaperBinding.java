/*
 * Wraps the dialog_push_wallpaper layout, exposing seven child views, including a
 * WallpaperPreviewLayout and a RatioCardView, as final fields. inflate builds the tree without
 * attaching it, optionally adds the root to the given parent, and then calls bind. bind finds each
 * child under its id in a fixed order and constructs the binding only when every one is present,
 * so a layout that drops or renames an id fails here rather than later at first use.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.RatioCardView;
import com.valvobex.wallpaper.ui.views.WallpaperPreviewLayout;

public final class DialogPushWallpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind does not constrain which view class the layout puts under
   * bg_view_control.
   */
  @NonNull
  public final View bgViewControl;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WallpaperPreviewLayout previewView;

  @NonNull
  public final RatioCardView radioView;

  @NonNull
  public final AppCompatTextView tvApply;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogPushWallpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgViewControl, @NonNull ImageView ivClose,
      @NonNull WallpaperPreviewLayout previewView, @NonNull RatioCardView radioView,
      @NonNull AppCompatTextView tvApply, @NonNull TextView tvAuthor,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgViewControl = bgViewControl;
    this.ivClose = ivClose;
    this.previewView = previewView;
    this.radioView = radioView;
    this.tvApply = tvApply;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with parent null and attachToParent false.
   */
  @NonNull
  public static DialogPushWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPushWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens below, so the value handed to bind is the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_push_wallpaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPushWallpaperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress; if a view is missing, control leaves the block with id
    // still set to that view's id.
    missingId: {
      id = R.id.bg_view_control;
      View bgViewControl = rootView.findViewById(R.id.bg_view_control);
      if (bgViewControl == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.preview_view;
      WallpaperPreviewLayout previewView = rootView.findViewById(R.id.preview_view);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.radio_view;
      // The view found under radio_view must be a RatioCardView, or the assignment throws
      // ClassCastException before the null check runs.
      RatioCardView radioView = rootView.findViewById(R.id.radio_view);
      if (radioView == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      AppCompatTextView tvApply = rootView.findViewById(R.id.tv_apply);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(R.id.tv_author);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views, which is why every
      // constructor parameter can be marked NonNull.
      return new DialogPushWallpaperBinding((ConstraintLayout) rootView, bgViewControl, ivClose,
          previewView, radioView, tvApply, tvAuthor, tvTitle);
    }
    // getResourceName yields the full name of the id, such as one ending in id/tv_title, which is
    // appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
