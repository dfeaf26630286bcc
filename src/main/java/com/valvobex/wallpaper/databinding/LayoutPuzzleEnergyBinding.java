/*
 * Exposes the puzzle energy layout: a custom PuzzleEnergyView and a text view, plus the
 * FrameLayout root, which is also published as flEnergy. bind looks up energy_view and tv_energy
 * in that order and throws for the first one missing.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.puzzle.view.PuzzleEnergyView;

public final class LayoutPuzzleEnergyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Cast to PuzzleEnergyView in bind, so the layout must use that class for energy_view.
   */
  @NonNull
  public final PuzzleEnergyView energyView;

  @NonNull
  public final FrameLayout flEnergy;

  @NonNull
  public final AppCompatTextView tvEnergy;

  private LayoutPuzzleEnergyBinding(@NonNull FrameLayout rootView,
      @NonNull PuzzleEnergyView energyView, @NonNull FrameLayout flEnergy,
      @NonNull AppCompatTextView tvEnergy) {
    this.rootView = rootView;
    this.energyView = energyView;
    this.flEnergy = flEnergy;
    this.tvEnergy = tvEnergy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPuzzleEnergyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPuzzleEnergyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_puzzle_energy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPuzzleEnergyBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      id = R.id.energy_view;
      PuzzleEnergyView energyView = (PuzzleEnergyView) rootView.findViewById(id);
      if (energyView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it never triggers the missing-view error; a root
      // that is not a FrameLayout throws ClassCastException here, after energy_view has been
      // found.
      FrameLayout flEnergy = (FrameLayout) rootView;

      id = R.id.tv_energy;
      AppCompatTextView tvEnergy = (AppCompatTextView) rootView.findViewById(id);
      if (tvEnergy == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and flEnergy end up as the same object.
      return new LayoutPuzzleEnergyBinding((FrameLayout) rootView, energyView, flEnergy, tvEnergy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
