/*
 * Binds a small sub-task row to a single Task: the root FrameLayout holds a title TextView and a
 * value TextView, and both are filled from that Task. setTask stores the task, sets flag 0x1 and
 * requests a rebind. executeBindings later takes and clears mDirtyFlags under the lock, and writes
 * both texts only when bit 0x1 or 0x2 is set. The constructor calls invalidateAll, so the first
 * pass runs even if no task is ever set.
 */
package com.valvobex.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;

public class ContinuousCheckInDialogSubTaskSmallBindingImpl extends ContinuousCheckInDialogSubTaskSmallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go to array slots 3 to 5. Slots 0 to 2
        // hold the root and the two bound TextViews, so mapBindings needs an array of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.statusIV, 4);
        sViewsWithIds.put(R.id.checkIV, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContinuousCheckInDialogSubTaskSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContinuousCheckInDialogSubTaskSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, because the Task is read once per pass and never
        // observed. Each array slot is cast to the view type the parent constructor expects at
        // that position.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.titleTV.setTag(null);
        this.valueTV.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigning 0x2 instead of OR-ing drops a pending task bit. 0x2 still matches the 0x3 mask, so
     * the next pass rewrites both views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 is the same id that setTask passes to notifyPropertyChanged. Any other id returns
     * false, which tells the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setTask((com.valvobex.wallpaper.data.model.coin.Task) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written outside the lock and only the flag update is synchronized. The rebind
     * is queued here, not run.
     */
    @Override
    public void setTask(@Nullable com.valvobex.wallpaper.data.model.coin.Task Task) {
        this.mTask = Task;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reading and zeroing the flags in one synchronized block means a setTask that arrives during
     * this pass sets new bits and triggers another pass, instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxTaskValueValueTVAndroidStringValueTaskValueJavaLangObjectNull = null;

        com.valvobex.wallpaper.data.model.coin.Task task = mTask;
        java.lang.String taskTitle = null;
        java.lang.Object taskValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null task leaves taskTitle and taskValue null, so titleTV is cleared.
            if (task != null) {
                // read task.title
                taskTitle = task.getTitle();
                // read task.value
                taskValue = task.getValue();
            }

            // The value text always comes from the R.string.value resource with taskValue as its
            // argument, even when taskValue is null.
            androidxDatabindingViewDataBindingSafeUnboxTaskValueValueTVAndroidStringValueTaskValueJavaLangObjectNull = valueTV.getResources().getString(R.string.value, taskValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTV, taskTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTV, androidxDatabindingViewDataBindingSafeUnboxTaskValueValueTVAndroidStringValueTaskValueJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
}
