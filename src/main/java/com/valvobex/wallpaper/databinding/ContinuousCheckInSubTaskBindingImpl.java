/*
 * Implements the check-in sub-task binding by copying a task's title into titleTV and a formatted
 * value string into valueTV. setTask and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later takes a snapshot of the flags, clears them and, when either bit is
 * set, reads the current task and writes both texts. The binding watches no observable fields
 * (local field count 0, onFieldChange returns false), so only another setTask or invalidateAll
 * refreshes the views.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wallpapers.tech.hd.valvobex.R;

public class ContinuousCheckInSubTaskBindingImpl extends ContinuousCheckInSubTaskBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots of the bindings array for views with no binding expression. Slots 1
     * and 2 and the root in slot 0 are filled by mapBindings from the layout tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.statusIV, 4);
        sViewsWithIds.put(R.id.checkIV, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContinuousCheckInSubTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the length of the bindings array, one slot for each index from 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContinuousCheckInSubTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTV.setTag(null);
        this.valueTV.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes both texts, clearing
        // them when no task has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which replaces the all-ones starting value with only
                // the flag-1 bit.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the binding id of the "task" variable
        if (2 == variableId) {
            setTask((com.valvobex.wallpaper.data.model.coin.Task) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTask(@Nullable com.valvobex.wallpaper.data.model.coin.Task Task) {
        this.mTask = Task;
        synchronized(this) {
            // Set under the lock because executeBindings reads and clears this same field.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing in one step means a setTask that arrives during this pass leaves a
        // fresh bit and requests another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valvobex.wallpaper.data.model.coin.Task task = mTask;
        java.lang.Object taskValue = null;
        java.lang.String taskValueResourcesGetStringViewValueTVAndroidStringValueTaskGetValue = null;
        java.lang.String taskTitle = null;

        // 0x3 covers both flags. After setTask the flags are 0x1 and after invalidateAll they are
        // 0x2, and either gives a nonzero result here.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null task both values stay null, so titleTV is cleared and the format
                // string receives null as its argument.
                if (task != null) {
                    // read task.value
                    taskValue = task.getValue();
                    // read task.title
                    taskTitle = task.getTitle();
                }


                // read @string/value
                taskValueResourcesGetStringViewValueTVAndroidStringValueTaskGetValue = valueTV.getResources().getString(R.string.value, taskValue);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTV, taskTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTV, taskValueResourcesGetStringViewValueTVAndroidStringValueTaskGetValue);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
}
