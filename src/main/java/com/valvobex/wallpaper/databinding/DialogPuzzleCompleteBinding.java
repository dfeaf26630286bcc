/*
 * Gives typed access to the thirteen child views of the dialog_puzzle_complete layout, among them
 * custom views such as ActionTextStateView, CoinsViewLayout, FakeStatusBarView and RatioCardView.
 * The two inflate overloads create the tree and pass its root to bind, and bind also serves a root
 * that was inflated elsewhere. bind looks up each child under its id in declaration order, stops
 * at the first one absent, and throws with that id's resource name. Only a root that is a
 * ConstraintLayout and contains all thirteen ids yields an instance, and from then on every field
 * is non-null and fixed.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.view.FakeStatusBarView;
import com.valvobex.view.RatioCardView;
import com.valvobex.wallpaper.ui.coins.CoinsViewLayout;
import com.valvobex.wallpaper.ui.views.ActionTextStateView;

public final class DialogPuzzleCompleteBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding contract to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionTextStateView actionAdView;

  @NonNull
  public final View bgViewControl;

  @NonNull
  public final RatioCardView cardUnlock;

  @NonNull
  public final CoinsViewLayout coinLayout;

  @NonNull
  public final FakeStatusBarView fakeToolbar;

  @NonNull
  public final AppCompatImageView ivPuzzleTitle;

  @NonNull
  public final AppCompatImageView ivUnlockImage;

  @NonNull
  public final LinearLayout llRewardContent;

  @NonNull
  public final AppCompatTextView tvCoin;

  @NonNull
  public final AppCompatTextView tvContinue;

  @NonNull
  public final AppCompatTextView tvGrade;

  @NonNull
  public final AppCompatTextView tvPuzzleState;

  /**
   * Declared as View, so the lookup under tv_reward_line_1 accepts any view class.
   */
  @NonNull
  public final View tvRewardLine1;

  /**
   * Takes the root and the thirteen children in the same order that bind resolves them, and stores
   * each one without further checks.
   */
  private DialogPuzzleCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionTextStateView actionAdView, @NonNull View bgViewControl,
      @NonNull RatioCardView cardUnlock, @NonNull CoinsViewLayout coinLayout,
      @NonNull FakeStatusBarView fakeToolbar, @NonNull AppCompatImageView ivPuzzleTitle,
      @NonNull AppCompatImageView ivUnlockImage, @NonNull LinearLayout llRewardContent,
      @NonNull AppCompatTextView tvCoin, @NonNull AppCompatTextView tvContinue,
      @NonNull AppCompatTextView tvGrade, @NonNull AppCompatTextView tvPuzzleState,
      @NonNull View tvRewardLine1) {
    this.rootView = rootView;
    this.actionAdView = actionAdView;
    this.bgViewControl = bgViewControl;
    this.cardUnlock = cardUnlock;
    this.coinLayout = coinLayout;
    this.fakeToolbar = fakeToolbar;
    this.ivPuzzleTitle = ivPuzzleTitle;
    this.ivUnlockImage = ivUnlockImage;
    this.llRewardContent = llRewardContent;
    this.tvCoin = tvCoin;
    this.tvContinue = tvContinue;
    this.tvGrade = tvGrade;
    this.tvPuzzleState = tvPuzzleState;
    this.tvRewardLine1 = tvRewardLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for callers without a container; the root comes back unattached and without
   * parent-derived layout params.
   */
  @NonNull
  public static DialogPuzzleCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPuzzleCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params for the root from
    // that parent while leaving the tree detached.
    View root = inflater.inflate(R.layout.dialog_puzzle_complete, parent, false);
    // If this is true and parent is null, addView throws a NullPointerException before bind is
    // reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPuzzleCompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step writes its id first, then finds and checks that view, so the throw below always
    // reports the first missing id. For example, if the first eight views exist but tv_coin does
    // not, id holds R.id.tv_coin when the break fires and the message names tv_coin.
    missingId: {
      id = R.id.action_ad_view;
      ActionTextStateView actionAdView = rootView.findViewById(R.id.action_ad_view);
      if (actionAdView == null) {
        break missingId;
      }

      id = R.id.bg_view_control;
      View bgViewControl = rootView.findViewById(R.id.bg_view_control);
      if (bgViewControl == null) {
        break missingId;
      }

      id = R.id.card_unlock;
      RatioCardView cardUnlock = rootView.findViewById(R.id.card_unlock);
      if (cardUnlock == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      CoinsViewLayout coinLayout = rootView.findViewById(R.id.coin_layout);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.fake_toolbar;
      // Every lookup also casts to the declared type, so a view of another class under an id
      // throws ClassCastException instead of a missing-view error.
      FakeStatusBarView fakeToolbar = rootView.findViewById(R.id.fake_toolbar);
      if (fakeToolbar == null) {
        break missingId;
      }

      id = R.id.iv_puzzle_title;
      AppCompatImageView ivPuzzleTitle = rootView.findViewById(R.id.iv_puzzle_title);
      if (ivPuzzleTitle == null) {
        break missingId;
      }

      id = R.id.iv_unlock_image;
      AppCompatImageView ivUnlockImage = rootView.findViewById(R.id.iv_unlock_image);
      if (ivUnlockImage == null) {
        break missingId;
      }

      id = R.id.ll_reward_content;
      LinearLayout llRewardContent = rootView.findViewById(R.id.ll_reward_content);
      if (llRewardContent == null) {
        break missingId;
      }

      id = R.id.tv_coin;
      AppCompatTextView tvCoin = rootView.findViewById(R.id.tv_coin);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      AppCompatTextView tvContinue = rootView.findViewById(R.id.tv_continue);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_grade;
      AppCompatTextView tvGrade = rootView.findViewById(R.id.tv_grade);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tv_puzzle_state;
      AppCompatTextView tvPuzzleState = rootView.findViewById(R.id.tv_puzzle_state);
      if (tvPuzzleState == null) {
        break missingId;
      }

      id = R.id.tv_reward_line_1;
      View tvRewardLine1 = rootView.findViewById(R.id.tv_reward_line_1);
      if (tvRewardLine1 == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new DialogPuzzleCompleteBinding((ConstraintLayout) rootView, actionAdView,
          bgViewControl, cardUnlock, coinLayout, fakeToolbar, ivPuzzleTitle, ivUnlockImage,
          llRewardContent, tvCoin, tvContinue, tvGrade, tvPuzzleState, tvRewardLine1);
    }
    // This line runs only after a break, so id always holds a real layout id here, which
    // getResourceName can resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
