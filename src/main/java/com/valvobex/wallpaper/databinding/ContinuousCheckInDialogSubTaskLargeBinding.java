/*
 * Declares the view fields and the Task variable for the large sub-task item layout and leaves
 * applying a task to a subclass through setTask. The static inflate and bind methods without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * inflate or bind the continuous_check_in_dialog_sub_task_large layout through ViewDataBinding.
 */
package com.valvobex.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.data.model.coin.Task;

public abstract class ContinuousCheckInDialogSubTaskLargeBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIV;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView fakeStatusIV;
    @NonNull
    public final TextView fakeValueTV;
    @NonNull
    public final ImageView statusIV;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final TextView valueTV;
    /**
     * Set through setTask. In ContinuousCheckInDialogSubTaskLargeBindingImpl, setTask also marks
     * the task dirty and requests a rebind; writing the field directly does neither.
     */
    @Bindable
    public Task mTask;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and the Impl passes
     * 0. Views are stored exactly as given, so the caller must supply them in parameter order.
     */
    public ContinuousCheckInDialogSubTaskLargeBinding(Object _bindingComponent,
            View _root, int _localFieldCount, ImageView checkIV, LinearLayout contentLayout,
            ImageView fakeStatusIV, TextView fakeValueTV, ImageView statusIV, TextView titleTV,
            TextView valueTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIV = checkIV;
        this.contentLayout = contentLayout;
        this.fakeStatusIV = fakeStatusIV;
        this.fakeValueTV = fakeValueTV;
        this.statusIV = statusIV;
        this.titleTV = titleTV;
        this.valueTV = valueTV;
    }
    public abstract void setTask(@Nullable Task task);
    @Nullable
    public Task getTask() {
        return mTask;
    }
    /**
     * Passing false for attachToParent returns the root without adding it to parent; parent then
     * only supplies layout params.
     */
    @NonNull
    public static ContinuousCheckInDialogSubTaskLargeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With no parent, the root is neither attached nor given layout params from a container.
     */
    @NonNull
    public static ContinuousCheckInDialogSubTaskLargeBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated root of this layout using the default component.
     */
    public static ContinuousCheckInDialogSubTaskLargeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContinuousCheckInDialogSubTaskLargeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ContinuousCheckInDialogSubTaskLargeBinding>inflateInternal(inflater, R.layout.continuous_check_in_dialog_sub_task_large, parent, attachToParent, component);
    }
    @Deprecated
    @NonNull
    public static ContinuousCheckInDialogSubTaskLargeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ContinuousCheckInDialogSubTaskLargeBinding>inflateInternal(inflater, R.layout.continuous_check_in_dialog_sub_task_large, null, false, component);
    }
    @Deprecated
    public static ContinuousCheckInDialogSubTaskLargeBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is needed because the inherited bind returns the base ViewDataBinding type.
        return (ContinuousCheckInDialogSubTaskLargeBinding)bind(component, view, R.layout.continuous_check_in_dialog_sub_task_large);
    }
}
