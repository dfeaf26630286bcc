/*
 * Declares the view fields and the Task variable for the small sub-task item layout, following the
 * large variant's pattern but without the fake status and fake value views. setTask is abstract,
 * so a subclass decides how a task reaches the views. The static inflate and bind helpers pass
 * DataBindingUtil's default component to the deprecated overloads, which inflate or bind the
 * continuous_check_in_dialog_sub_task_small layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;
import com.valvobex.wallpaper.data.model.coin.Task;

public abstract class ContinuousCheckInDialogSubTaskSmallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView checkIV;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView statusIV;
    @NonNull
    public final TextView titleTV;
    @NonNull
    public final TextView valueTV;
    @Bindable
    public Task mTask;
    /**
     * Stores each view exactly as passed, so a subclass must supply them in parameter order.
     * _localFieldCount tells the base how many observable fields the subclass tracks.
     */
    public ContinuousCheckInDialogSubTaskSmallBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView checkIV, LinearLayout contentLayout, ImageView statusIV,
            TextView titleTV, TextView valueTV) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkIV = checkIV;
        this.contentLayout = contentLayout;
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
     * Passing false for attachToParent returns the root unattached; parent then only supplies
     * layout params.
     */
    @NonNull
    public static ContinuousCheckInDialogSubTaskSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so the root is not attached and gets no container layout params.
     */
    @NonNull
    public static ContinuousCheckInDialogSubTaskSmallBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an already inflated root of the small layout using the default component.
     */
    public static ContinuousCheckInDialogSubTaskSmallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ContinuousCheckInDialogSubTaskSmallBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object component) {
        // The component argument is handed straight to inflateInternal with the small layout's
        // resource id.
        return ViewDataBinding.<ContinuousCheckInDialogSubTaskSmallBinding>inflateInternal(inflater, R.layout.continuous_check_in_dialog_sub_task_small, parent, attachToParent, component);
    }
    @Deprecated
    @NonNull
    public static ContinuousCheckInDialogSubTaskSmallBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ContinuousCheckInDialogSubTaskSmallBinding>inflateInternal(inflater, R.layout.continuous_check_in_dialog_sub_task_small, null, false, component);
    }
    @Deprecated
    public static ContinuousCheckInDialogSubTaskSmallBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast is needed because the inherited bind returns the base ViewDataBinding type.
        return (ContinuousCheckInDialogSubTaskSmallBinding)bind(component, view, R.layout.continuous_check_in_dialog_sub_task_small);
    }
}
