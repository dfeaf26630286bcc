/*
 * Binds the activity_diy_upload layout, a LinearLayout root holding a toolbar, two EditText and
 * two TextView children, a DiyPreviewLayout and a button. inflate creates the view tree and passes
 * its root to bind. bind resolves the eight children by id, stops at the first one that is not
 * found, and calls the private constructor only when all are present. The public final fields then
 * give direct typed access for the lifetime of that tree.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.diy.views.DiyPreviewLayout;

public final class ActivityDiyUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText designerET;

  @NonNull
  public final TextView designerTV;

  @NonNull
  public final DiyPreviewLayout diyPreview;

  @NonNull
  public final View fakeStatusBar;

  @NonNull
  public final EditText titleET;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button uploadBtn;

  private ActivityDiyUploadBinding(@NonNull LinearLayout rootView,
      @NonNull EditText designerET, @NonNull TextView designerTV,
      @NonNull DiyPreviewLayout diyPreview, @NonNull View fakeStatusBar,
      @NonNull EditText titleET, @NonNull TextView titleTV, @NonNull Toolbar toolbar,
      @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.designerET = designerET;
    this.designerTV = designerTV;
    this.diyPreview = diyPreview;
    this.fakeStatusBar = fakeStatusBar;
    this.titleET = titleET;
    this.titleTV = titleTV;
    this.toolbar = toolbar;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDiyUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiyUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then adds the root by hand. An
    // inflater told to attach would return the parent, not the layout root, so bind would run on
    // the wrong view; this order keeps the root for bind while still applying the parent's layout
    // params.
    View root = inflater.inflate(R.layout.activity_diy_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiyUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first null: if both titleET and uploadBtn are
    // absent, the exception names titleET and uploadBtn is never looked up.
    missingId: {
      id = R.id.designerET;
      EditText designerET = rootView.findViewById(id);
      if (designerET == null) {
        break missingId;
      }

      id = R.id.designerTV;
      TextView designerTV = rootView.findViewById(id);
      if (designerTV == null) {
        break missingId;
      }

      id = R.id.diy_preview;
      DiyPreviewLayout diyPreview = rootView.findViewById(id);
      if (diyPreview == null) {
        break missingId;
      }

      id = R.id.fakeStatusBar;
      // Typed as a plain View, so a view of any class under this id passes the check.
      View fakeStatusBar = rootView.findViewById(id);
      if (fakeStatusBar == null) {
        break missingId;
      }

      id = R.id.titleET;
      EditText titleET = rootView.findViewById(id);
      if (titleET == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadBtn;
      Button uploadBtn = rootView.findViewById(id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new ActivityDiyUploadBinding((LinearLayout) rootView, designerET, designerTV,
          diyPreview, fakeStatusBar, titleET, titleTV, toolbar, uploadBtn);
    }
    // id still holds the value whose lookup returned null, because each step assigns it just
    // before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
