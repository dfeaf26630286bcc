/*
 * Declares the view fields and factory methods for the privacy_dialog layout binding and leaves
 * setViewModel to the concrete subclass. The inflate overloads that take no component fall back to
 * DataBindingUtil's default component, and each one ends in inflateInternal with
 * R.layout.privacy_dialog. bind wraps a view that was already inflated from that layout. Each view
 * field is final and is set once in the constructor from the views the subclass looked up.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.privacy.PrivacyPolicyViewModel;

public abstract class PrivacyDialogBinding extends ViewDataBinding {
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
  public final View touchView;

  /**
   * Read back by getViewModel and by the subclass's click handlers; the subclass setter assigns it
   * and marks the binding dirty.
   */
  @Bindable
  public PrivacyPolicyViewModel mViewModel;

  public PrivacyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTV, View divider, ImageView logoIV, TextView negativeBtn, TextView positiveBtn,
      Space spacer, View touchView) {
    // _localFieldCount is the number of observable fields the binding tracks;
    // PrivacyDialogBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTV = contentTV;
    this.divider = divider;
    this.logoIV = logoIV;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.spacer = spacer;
    this.touchView = touchView;
  }

  public abstract void setViewModel(@Nullable PrivacyPolicyViewModel viewModel);

  @Nullable
  public PrivacyPolicyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PrivacyDialogBinding>inflateInternal(inflater, R.layout.privacy_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a view that is not attached to any view group.
    return ViewDataBinding.<PrivacyDialogBinding>inflateInternal(inflater, R.layout.privacy_dialog, null, false, component);
  }

  public static PrivacyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PrivacyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to resolve the binding class for a view that was already inflated.
    return (PrivacyDialogBinding)bind(component, view, R.layout.privacy_dialog);
  }
}
