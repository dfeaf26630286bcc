/*
 * Wraps the item_diy_photo_basics layout, whose root is itself an AppCompatTextView, so the root
 * and tvPhotoBasics are the same object. The one-argument inflate passes a null parent to the
 * three-argument form. That form inflates the layout detached, adds it to the parent when asked,
 * and hands the new view to bind, which casts it and builds the holder.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemDiyPhotoBasicsBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvPhotoBasics;

  private ItemDiyPhotoBasicsBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvPhotoBasics) {
    this.rootView = rootView;
    this.tvPhotoBasics = tvPhotoBasics;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiyPhotoBasicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiyPhotoBasicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout root itself. Passing true
    // would make LayoutInflater return the parent instead, and bind would then receive the wrong
    // view.
    View root = inflater.inflate(R.layout.item_diy_photo_basics, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiyPhotoBasicsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the text view is the root. A root of any other type fails this
    // cast with ClassCastException.
    AppCompatTextView tvPhotoBasics = (AppCompatTextView) rootView;

    return new ItemDiyPhotoBasicsBinding((AppCompatTextView) rootView, tvPhotoBasics);
  }
}
