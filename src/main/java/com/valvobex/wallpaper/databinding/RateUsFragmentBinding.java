/*
 * Declares the view fields for the rate_us_fragment layout binding and the bindable
 * RateUsViewModel. The fields cover five star images, two call-to-action text views, two
 * constraint Groups with their hint texts, a slogan image and a touch view. The static inflate and
 * bind overloads go through inflateInternal or bind with R.layout.rate_us_fragment, and use
 * DataBindingUtil's default component when none is given. setViewModel is abstract; the subclass
 * implements it to store mViewModel and schedule a rebind.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.ui.rateus.RateUsViewModel;

public abstract class RateUsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedbackCta;

  @NonNull
  public final Group feedbackGroup;

  @NonNull
  public final TextView feedbackHintTV;

  @NonNull
  public final Group rateGroup;

  @NonNull
  public final TextView rateHintTV;

  @NonNull
  public final TextView rateUsCta;

  @NonNull
  public final ImageView sloganIV;

  @NonNull
  public final ImageView start1IV;

  @NonNull
  public final ImageView start2IV;

  @NonNull
  public final ImageView start3IV;

  @NonNull
  public final ImageView start4IV;

  @NonNull
  public final ImageView start5IV;

  @NonNull
  public final View touchView;

  /**
   * Set only through the subclass's setViewModel. The subclass's executeBindings reads its rated
   * LiveData, and its click handlers read it at tap time.
   */
  @Bindable
  public RateUsViewModel mViewModel;

  public RateUsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedbackCta, Group feedbackGroup, TextView feedbackHintTV, Group rateGroup,
      TextView rateHintTV, TextView rateUsCta, ImageView sloganIV, ImageView start1IV,
      ImageView start2IV, ImageView start3IV, ImageView start4IV, ImageView start5IV, View touchView) {
    // RateUsFragmentBindingImpl passes 1 here, for the one LiveData slot it watches for the rated
    // value.
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackCta = feedbackCta;
    this.feedbackGroup = feedbackGroup;
    this.feedbackHintTV = feedbackHintTV;
    this.rateGroup = rateGroup;
    this.rateHintTV = rateHintTV;
    this.rateUsCta = rateUsCta;
    this.sloganIV = sloganIV;
    // start1IV to start5IV are the five star images; in the subclass, a tap on the nth image calls
    // rateScore(n).
    this.start1IV = start1IV;
    this.start2IV = start2IV;
    this.start3IV = start3IV;
    this.start4IV = start4IV;
    this.start5IV = start5IV;
    this.touchView = touchView;
  }

  public abstract void setViewModel(@Nullable RateUsViewModel viewModel);

  @Nullable
  public RateUsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RateUsFragmentBinding>inflateInternal(inflater, R.layout.rate_us_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RateUsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RateUsFragmentBinding>inflateInternal(inflater, R.layout.rate_us_fragment, null, false, component);
  }

  public static RateUsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RateUsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from rate_us_fragment, picking the class by
    // that layout id.
    return (RateUsFragmentBinding)bind(component, view, R.layout.rate_us_fragment);
  }
}
