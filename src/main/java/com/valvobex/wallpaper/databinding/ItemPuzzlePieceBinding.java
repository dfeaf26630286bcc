/*
 * Binds the item_puzzle_piece layout: a FrameLayout root containing one AppCompatImageView.
 * Inflate creates the root detached, appends it to the parent on request, and calls bind. Bind
 * finds the image by id and returns a holder, or throws with the resource name if the image is
 * absent.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;

public final class ItemPuzzlePieceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivPiece;

  private ItemPuzzlePieceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView ivPiece) {
    this.rootView = rootView;
    this.ivPiece = ivPiece;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPuzzlePieceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPuzzlePieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the FrameLayout, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.item_puzzle_piece, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPuzzlePieceBinding bind(@NonNull View rootView) {
    // id holds the required view that could not be found.
    int id;
    // With a single required child, the block exits either through the return or with id set to
    // R.id.iv_piece.
    missingId: {
      AppCompatImageView ivPiece = rootView.findViewById(R.id.iv_piece);
      if (ivPiece == null) {
        id = R.id.iv_piece;
        break missingId;
      }
      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ItemPuzzlePieceBinding((FrameLayout) rootView, ivPiece);
    }
    // Turns the id into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
