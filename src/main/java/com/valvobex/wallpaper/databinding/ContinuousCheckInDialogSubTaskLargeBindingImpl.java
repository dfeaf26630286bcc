/*
 * Fills the large sub-task item from a Task. The title goes to titleTV, and the task value,
 * formatted with the R.string.value resource, goes to both valueTV and fakeValueTV. setTask and
 * invalidateAll only set bits in mDirtyFlags and request a rebind; executeBindings takes and
 * clears those bits under the lock and, if either bit is set, re-reads the task and rewrites all
 * three texts. No observable fields are tracked, so a change inside a Task that is already set
 * appears only after setTask or invalidateAll is called again.
 */
package com.valvobex.wallpaper.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.wallpapers.tech.hd.valvobex.R;

public class ContinuousCheckInDialogSubTaskLargeBindingImpl extends ContinuousCheckInDialogSubTaskLargeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no expressions. They land at indexes 4 to 7 of the
        // bindings array, after the root at 0 and the three text views at 1 to 3.
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.fakeStatusIV, 5);
        sViewsWithIds.put(R.id.statusIV, 6);
        sViewsWithIds.put(R.id.checkIV, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ContinuousCheckInDialogSubTaskLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, three bound text views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings({"unchecked", "this-escape"})
    private ContinuousCheckInDialogSubTaskLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // The bound views and the root have their tags reset to null once they are held in fields.
        this.fakeValueTV.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleTV.setTag(null);
        this.valueTV.setTag(null);
        setRootTag(root);
        // Guarantees a first pass even if no task is ever set; titleTV then gets null text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x2. executeBindings treats this the same as a task
                // change because both bits fall in mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 2 matches the id notified by setTask. Other ids return false, and a non-null value of
        // the wrong type throws ClassCastException.
        boolean variableSet = true;
        // 2 is the id of the task variable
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
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 2 before scheduling the rebind, so listeners on this binding learn of
        // the new task.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields registered, no change callbacks are expected, so this always
        // reports that nothing needs rebinding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewString29FakeValueTVAndroidStringValueViewValueTask = null;
        java.lang.String taskTitle = null;
        java.lang.Object taskValue = null;
        com.valvobex.wallpaper.data.model.coin.Task task = mTask;
        java.lang.String viewString28ValueTVAndroidStringValueViewValueTask = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null task leaves title and value null. The formatted strings are still built, with
            // null passed as the format argument.
            if (task != null) {
                // read task.getTitle()
                taskTitle = task.getTitle();
                // read task.getValue()
                taskValue = task.getValue();
            }
            // read view.getString(R.string.value, taskValue)
            viewString29FakeValueTVAndroidStringValueViewValueTask = fakeValueTV.getResources().getString(R.string.value, taskValue);
            // read view.getString(R.string.value, taskValue)
            viewString28ValueTVAndroidStringValueViewValueTask = valueTV.getResources().getString(R.string.value, taskValue);
        }
        // Uses the same mask as the block above, so every pass that writes the texts has just
        // computed all three.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fakeValueTV, viewString29FakeValueTVAndroidStringValueViewValueTask);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTV, taskTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueTV, viewString28ValueTVAndroidStringValueViewValueTask);
        }
    }
    /**
     * Starts with every bit set and is then replaced by 0x2 in the constructor's invalidateAll
     * call.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): task
        flag 1 (0x2L): null
    flag mapping end*/
}
