/*
 * Binds the album-choice item layout, whose RatioLinearLayout root is exposed both as the root and
 * as rlChoseAlbum, along with the one image child it must contain. The inflate overloads create
 * the item view and delegate to bind. bind throws if that child is absent, so a successful bind
 * always yields non-null fields.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.RatioLinearLayout;

public final class ItemChoseBgAlbumBinding implements ViewBinding {
  @NonNull
  private final RatioLinearLayout rootView;

  @NonNull
  public final RatioLinearLayout rlChoseAlbum;

  @NonNull
  public final AppCompatImageView tvChoseAlbum;

  private ItemChoseBgAlbumBinding(@NonNull RatioLinearLayout rootView,
      @NonNull RatioLinearLayout rlChoseAlbum, @NonNull AppCompatImageView tvChoseAlbum) {
    this.rootView = rootView;
    this.rlChoseAlbum = rlChoseAlbum;
    this.tvChoseAlbum = tvChoseAlbum;
  }

  @Override
  @NonNull
  public RatioLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoseBgAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoseBgAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The next step attaches the view, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chose_bg_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoseBgAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the root cast, not a lookup, so rlChoseAlbum and getRoot() are one object. A root
      // that is not a RatioLinearLayout throws ClassCastException before the child is searched.
      RatioLinearLayout rlChoseAlbum = (RatioLinearLayout) rootView;

      id = R.id.tv_chose_album;
      AppCompatImageView tvChoseAlbum = rootView.findViewById(id);
      if (tvChoseAlbum == null) {
        break missingId;
      }

      return new ItemChoseBgAlbumBinding((RatioLinearLayout) rootView, rlChoseAlbum, tvChoseAlbum);
    }
    // The only id that can reach here is R.id.tv_chose_album, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
