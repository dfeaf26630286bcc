/*
 * Gives typed access to the views of the activity_puzzle layout, so callers use fields instead of
 * repeated findViewById calls. Both inflate overloads build the view tree and pass it to bind.
 * bind looks up thirteen IDs in order and throws a NullPointerException naming the first one that
 * is missing. The fields are final once bind succeeds. The root must be a ConstraintLayout, and
 * that one root object is returned by getRoot and also held in puzzleRootView.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.wallpaper.ui.puzzle.PuzzlePathView;
import com.valvobex.wallpaper.ui.puzzle.view.PuzzleProgressView;
import com.valvobex.wallpaper.ui.views.ComerMarkLayout;

public final class ActivityPuzzleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final AppCompatImageView ivOriginPuzzle;

  @NonNull
  public final AppCompatImageView ivPuzzleStore;

  @NonNull
  public final AppCompatImageView ivStopPuzzle;

  @NonNull
  public final PuzzlePathView piecePath;

  @NonNull
  public final PuzzleProgressView progressView;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and getRoot() refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout puzzleRootView;

  @NonNull
  public final RecyclerView recyclerPiece;

  @NonNull
  public final ComerMarkLayout sceneHint;

  @NonNull
  public final ComerMarkLayout sceneLiveBox;

  @NonNull
  public final ComerMarkLayout sceneOrigin;

  @NonNull
  public final AppCompatTextView tvPuzzleGrade;

  @NonNull
  public final AppCompatTextView tvPuzzleHealth;

  /**
   * Private, so instances come only from bind, which has already checked every view for null
   * before calling this.
   */
  private ActivityPuzzleBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull FakeStatusBarView fakeToolbar, @NonNull AppCompatImageView ivOriginPuzzle,
      @NonNull AppCompatImageView ivPuzzleStore, @NonNull AppCompatImageView ivStopPuzzle,
      @NonNull PuzzlePathView piecePath, @NonNull PuzzleProgressView progressView,
      @NonNull ConstraintLayout puzzleRootView, @NonNull RecyclerView recyclerPiece,
      @NonNull ComerMarkLayout sceneHint, @NonNull ComerMarkLayout sceneLiveBox,
      @NonNull ComerMarkLayout sceneOrigin, @NonNull AppCompatTextView tvPuzzleGrade,
      @NonNull AppCompatTextView tvPuzzleHealth) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.fakeToolbar = fakeToolbar;
    this.ivOriginPuzzle = ivOriginPuzzle;
    this.ivPuzzleStore = ivPuzzleStore;
    this.ivStopPuzzle = ivStopPuzzle;
    this.piecePath = piecePath;
    this.progressView = progressView;
    this.puzzleRootView = puzzleRootView;
    this.recyclerPiece = recyclerPiece;
    this.sceneHint = sceneHint;
    this.sceneLiveBox = sceneLiveBox;
    this.sceneOrigin = sceneOrigin;
    this.tvPuzzleGrade = tvPuzzleGrade;
    this.tvPuzzleHealth = tvPuzzleHealth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params from the root's own layout attributes;
    // the caller attaches the root, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPuzzleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false still lets the inflater build the root's layout params
    // for that parent type; the addView below then attaches it, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_puzzle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required ID, bind throws, and that exception passes straight out of
    // inflate.
    return bind(root);
  }

  /**
   * Works with any root whose subtree holds the required IDs, but the root itself must be a
   * ConstraintLayout, or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityPuzzleBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the ID that failed: if the
    // first seven views exist but recycler_piece does not, id equals R.id.recycler_piece when the
    // error is built.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      FakeStatusBarView fakeToolbar = rootView.findViewById(id);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.iv_origin_puzzle;
      AppCompatImageView ivOriginPuzzle = rootView.findViewById(id);
      if (ivOriginPuzzle == null) {
        break missingId;
      }

      id = R.id.iv_puzzle_store;
      AppCompatImageView ivPuzzleStore = rootView.findViewById(id);
      if (ivPuzzleStore == null) {
        break missingId;
      }

      id = R.id.iv_stop_puzzle;
      AppCompatImageView ivStopPuzzle = rootView.findViewById(id);
      if (ivStopPuzzle == null) {
        break missingId;
      }

      id = R.id.piece_path;
      PuzzlePathView piecePath = rootView.findViewById(id);
      if (piecePath == null) {
        break missingId;
      }

      id = R.id.progress_view;
      PuzzleProgressView progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // This cast runs before the remaining lookups, so a root of another type throws
      // ClassCastException here if the first seven views were found.
      ConstraintLayout puzzleRootView = (ConstraintLayout) rootView;

      id = R.id.recycler_piece;
      RecyclerView recyclerPiece = rootView.findViewById(id);
      if (recyclerPiece == null) {
        break missingId;
      }

      id = R.id.scene_hint;
      ComerMarkLayout sceneHint = rootView.findViewById(id);
      if (sceneHint == null) {
        break missingId;
      }

      id = R.id.scene_live_box;
      ComerMarkLayout sceneLiveBox = rootView.findViewById(id);
      if (sceneLiveBox == null) {
        break missingId;
      }

      id = R.id.scene_origin;
      ComerMarkLayout sceneOrigin = rootView.findViewById(id);
      if (sceneOrigin == null) {
        break missingId;
      }

      id = R.id.tv_puzzle_grade;
      AppCompatTextView tvPuzzleGrade = rootView.findViewById(id);
      if (tvPuzzleGrade == null) {
        break missingId;
      }

      id = R.id.tv_puzzle_health;
      AppCompatTextView tvPuzzleHealth = rootView.findViewById(id);
      if (tvPuzzleHealth == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityPuzzleBinding((ConstraintLayout) rootView, adLayout, fakeToolbar,
          ivOriginPuzzle, ivPuzzleStore, ivStopPuzzle, piecePath, progressView, puzzleRootView,
          recyclerPiece, sceneHint, sceneLiveBox, sceneOrigin, tvPuzzleGrade, tvPuzzleHealth);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry, so a missing
    // tv_puzzle_health gives a message ending in ":id/tv_puzzle_health".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
