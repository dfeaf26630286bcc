/*
 * Binds the eight child views of the dialog_instructions layout to public final fields, which are
 * resolved once and are then read directly. inflate creates the view tree and passes its root to
 * bind, while bind alone performs the lookups, so both paths check the same ids in the same order.
 * A missing child stops binding with a NullPointerException that names the first absent id, and no
 * partial binding is ever returned.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class DialogInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTV;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView logoIV;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final View touchView;

  /**
   * All fields are final and set only here, so one binding always refers to one fixed view tree.
   */
  private DialogInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTV, @NonNull View divider, @NonNull ImageView logoIV,
      @NonNull TextView negativeBtn, @NonNull TextView positiveBtn, @NonNull Space spacer,
      @NonNull TextView titleTV, @NonNull View touchView) {
    this.rootView = rootView;
    this.contentTV = contentTV;
    this.divider = divider;
    this.logoIV = logoIV;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.spacer = spacer;
    this.titleTV = titleTV;
    this.touchView = touchView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_instructions, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstructionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out to the throw, and only
    // a complete set reaches the constructor.
    missingId: {
      id = R.id.contentTV;
      TextView contentTV = rootView.findViewById(R.id.contentTV);
      if (contentTV == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider and touchView are typed as View, so any view class under these ids passes the
      // lookup.
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logoIV;
      ImageView logoIV = rootView.findViewById(R.id.logoIV);
      if (logoIV == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      TextView negativeBtn = rootView.findViewById(R.id.negativeBtn);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      TextView positiveBtn = rootView.findViewById(R.id.positiveBtn);
      if (positiveBtn == null) {
        break missingId;
      }

      // The spacer in the layout must carry this id, or this lookup fails.
      id = R.id.spacer;
      Space spacer = rootView.findViewById(R.id.spacer);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = rootView.findViewById(R.id.titleTV);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.touchView;
      View touchView = rootView.findViewById(R.id.touchView);
      if (touchView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogInstructionsBinding((ConstraintLayout) rootView, contentTV, divider, logoIV,
          negativeBtn, positiveBtn, spacer, titleTV, touchView);
    }
    // Resolves the stored numeric id to its full resource name, in package:type/entry form, for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
