/*
 * Binds the wallpapers fragment layout to a WallpapersViewModel: three of its LiveData fields
 * (error, initialLoading, feeds) drive view visibility and the adapter's list. Change
 * notifications only set bits in mDirtyFlags: 0x1 error, 0x2 initialLoading, 0x4 feeds, 0x8 a new
 * viewmodel, and 0x10 a full refresh. executeBindings later takes and clears those bits under a
 * lock, re-reads only the affected LiveData, and updates only the views they drive. A retry-button
 * click goes through ClickListener to _internalCallbackOnClick, which calls viewmodel.retry().
 */
package com.valvobex.wallpaper.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.ui.feed.WallpapersAdapter
import com.valvobex.wallpaper.ui.feed.WallpapersViewModel
import ui.click.ClickListener

open class WallpapersFragmentBindingImpl : WallpapersFragmentBinding, ClickListener.ClickCallback {
    /**
     * The single click listener, with source id 1; it is attached to retryBtn only during a full
     * refresh.
     */
    @Nullable
    private val mCallback5: View.OnClickListener

    // views
    @NonNull
    private val mboundView0: ConstraintLayout
    @NonNull
    private val mboundView3: Group
    @NonNull
    private val mboundView4: ProgressBar

    /**
     * mapBindings fills an array of 7 views from the root; slots 5 and 6 are placed through
     * sViewsWithIds.
     */
    constructor(@Nullable bindingComponent: DataBindingComponent?, @NonNull root: View) : this(bindingComponent,
        root,
        ViewDataBinding.mapBindings(
            bindingComponent,
            root,
            7,
            sIncludes,
            sViewsWithIds
        )
    )

    /**
     * The 3 passed to super is the number of observed local fields, matching ids 0 to 2 in
     * onFieldChange.
     */
    private constructor(
        bindingComponent: DataBindingComponent?,
        root: View,
        bindings: Array<Any>
    ) : super(bindingComponent, root, 3
        , bindings[5] as ImageView
        , bindings[6] as TextView
        , bindings[2] as TextView
        , bindings[1] as RecyclerView
    ) {
        this.mboundView0 = bindings[0] as ConstraintLayout
        // Clears the tags that mapBindings used to find each view, now that the views are held in
        // fields.
        this.mboundView0.setTag(null)
        this.mboundView3 = bindings[3] as Group
        this.mboundView3.setTag(null)
        this.mboundView4 = bindings[4] as ProgressBar
        this.mboundView4.setTag(null)
        this.retryBtn.setTag(null)
        this.wallpapersRecyclerView.setTag(null)
        setRootTag(root)
        // listeners
        mCallback5 = ClickListener(this, 1)
        // Sets the full-refresh bit, so the first executeBindings applies every binding.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assignment overwrites rather than ORs, which is enough because every mask
            // tested in executeBindings includes 0x10.
            mDirtyFlags = 0x10
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 error, 1 initialLoading, 2
     * feeds; a true result asks for a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, observable: Any, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeViewmodelError(observable as LiveData<Boolean>, fieldId)
            1 -> return onChangeViewmodelInitialLoading(observable as LiveData<Boolean>,
                fieldId)
            2 -> return onChangeViewmodelFeeds(observable as LiveData<List<FeedItem>>, fieldId)
        }
        return false
    }

    private fun onChangeViewmodelError(ViewmodelError: LiveData<Boolean>, fieldId: Int): Boolean {
        when (fieldId) {
            // fieldId 0 means the whole LiveData value changed; any other id is ignored and
            // returns false.
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x1
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewmodelInitialLoading(
        ViewmodelInitialLoading: LiveData<Boolean>,
        fieldId: Int
    ): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x2
                }
                return true
            }
        }
        return false
    }

    private fun onChangeViewmodelFeeds(ViewmodelFeeds: LiveData<List<FeedItem>>, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    mDirtyFlags = mDirtyFlags or 0x4
                }
                return true
            }
        }
        return false
    }

    /**
     * Bit 0x8 is part of all three expression masks, so a new viewmodel makes every LiveData be
     * read again and registered again.
     */
    override fun setViewmodel(@Nullable Viewmodel: WallpapersViewModel?) {
        this.mViewmodel = Viewmodel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }

    override fun setVariable(variableId: Int, @Nullable variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            // Id 4 is the viewmodel, the same id passed to notifyPropertyChanged; any other id
            // reports that the variable was not set.
            4 -> {
                setViewmodel(variable as WallpapersViewModel?)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    public override fun executeBindings() {
        // Taking a snapshot and clearing it under the lock means a change that arrives mid-pass
        // sets fresh bits for the next pass instead of being lost.
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var viewmodelError: LiveData<Boolean>? = null
        var viewmodelErrorViewGONEViewVISIBLE = 0
        var viewmodelFeeds: LiveData<List<FeedItem>>? = null
        var viewmodelFeedsGetValue: List<FeedItem>? = null
        var viewmodelInitialLoading: LiveData<Boolean>? = null
        var viewmodelInitialLoadingViewVISIBLEViewGONE = 0
        var viewmodelInitialLoadingViewGONEViewVISIBLE = 0
        val viewmodel: WallpapersViewModel? = this.mViewmodel
        if ((dirtyFlags and 0x1fL) != 0L) {


            // 0x19 is full refresh, viewmodel and error; for example, an error change alone (0x1)
            // passes this test but fails 0x1a and 0x1c, so only mboundView3 is updated.
            if (((dirtyFlags and 0x19L) != 0L)) {
                if (viewmodel != null) {
                    // read viewmodel.error
                    viewmodelError = viewmodel.error
                }
                // With no viewmodel this registers null, which drops any earlier observer on slot
                // 0.
                updateLiveDataRegistration(0, viewmodelError)
                var viewmodelErrorGetValue = false
                // safeUnbox turns a null value into false, so a missing viewmodel or an unset
                // value hides the error group.
                viewmodelErrorGetValue = ViewDataBinding.safeUnbox(viewmodelError?.value)
                if ((dirtyFlags and 0x19L) != 0L) {
                    if (viewmodelErrorGetValue) {
                        dirtyFlags = dirtyFlags or 0x100L
                    } else {
                        dirtyFlags = dirtyFlags or 0x80L
                    }
                }


                viewmodelErrorViewGONEViewVISIBLE = if (viewmodelErrorGetValue) View.VISIBLE; else View.GONE
            }
            else
            {
                viewmodelErrorViewGONEViewVISIBLE = 0
            }
            // 0x1a is full refresh, viewmodel and initialLoading; while loading, the progress bar
            // shows and the list is hidden, and the reverse otherwise.
            if (((dirtyFlags and 0x1aL) != 0L))
            {
                if (viewmodel != null) {
                    // read viewmodel.initialLoading
                    viewmodelInitialLoading = viewmodel.initialLoading
                }
                updateLiveDataRegistration(1, viewmodelInitialLoading)
                var viewmodelInitialLoadingGetValue = false
                viewmodelInitialLoadingGetValue = ViewDataBinding.safeUnbox(viewmodelInitialLoading?.value)
                if ((dirtyFlags and 0x1aL) != 0L) {
                    if (viewmodelInitialLoadingGetValue) {
                        dirtyFlags = dirtyFlags or 0x40L
                        dirtyFlags = dirtyFlags or 0x400L
                    } else {
                        dirtyFlags = dirtyFlags or 0x20L
                        dirtyFlags = dirtyFlags or 0x200L
                    }
                }


                viewmodelInitialLoadingViewVISIBLEViewGONE = if (viewmodelInitialLoadingGetValue) View.VISIBLE; else View.GONE
                viewmodelInitialLoadingViewGONEViewVISIBLE = if (viewmodelInitialLoadingGetValue) View.GONE; else View.VISIBLE
            }
            else
            {
                viewmodelInitialLoadingViewVISIBLEViewGONE = 0
                viewmodelInitialLoadingViewGONEViewVISIBLE = 0
            }
            // 0x1c is full refresh, viewmodel and feeds; the value read here may be null.
            if (((dirtyFlags and 0x1cL) != 0L))
            {
                if (viewmodel != null) {
                    // read viewmodel.feeds
                    viewmodelFeeds = viewmodel.feeds
                }
                updateLiveDataRegistration(2, viewmodelFeeds)
                viewmodelFeedsGetValue = viewmodelFeeds?.value
            }
        }
        // Views are touched only here, after all reads, and only for the masks that changed.
        if ((dirtyFlags and 0x19L) != 0L)
        {
            this.mboundView3.setVisibility(viewmodelErrorViewGONEViewVISIBLE)
        }
        if ((dirtyFlags and 0x1aL) != 0L)
        {
            this.mboundView4.setVisibility(viewmodelInitialLoadingViewVISIBLEViewGONE)
            this.wallpapersRecyclerView.setVisibility(viewmodelInitialLoadingViewGONEViewVISIBLE)
        }
        // mCallback5 never changes, so it is attached only on a full refresh.
        if ((dirtyFlags and 0x10L) != 0L)
        {
            this.retryBtn.setOnClickListener(mCallback5)
        }
        // The RecyclerView must already have a WallpapersAdapter attached before bindings run, or
        // the cast fails; a null list leaves the adapter's current list unchanged.
        if ((dirtyFlags and 0x1cL) != 0L)
        {
            // hand the feed list to the recycler view's adapter
            if (viewmodelFeedsGetValue != null) {
                (this.wallpapersRecyclerView.adapter as WallpapersAdapter).submitList(viewmodelFeedsGetValue)
            }
        }
    }

    /**
     * sourceId is not checked because id 1 is the only callback; with no viewmodel, a click does
     * nothing.
     */
    final override fun _internalCallbackOnClick(sourceId: Int, callbackArg_0: View) {
        val viewmodelJavaLangObjectNull: WallpapersViewModel? = this.mViewmodel
        // viewmodel != null
        val viewmodelJavaLangObjectNull1 = viewmodelJavaLangObjectNull != null
        if (viewmodelJavaLangObjectNull1) {
            // viewmodel.retry()
            viewmodelJavaLangObjectNull!!.retry()
        }

    }
    companion object {
        private val sIncludes: ViewDataBinding.IncludedLayouts? = null
        /**
         * Maps the ids of errorIV and errorTV to slots 5 and 6 of the mapBindings array.
         */
        private val sViewsWithIds: SparseIntArray = SparseIntArray()


        init {
            sViewsWithIds.put(R.id.errorIV, 5)
            sViewsWithIds.put(R.id.errorTV, 6)
        }
    }
    // dirty flag
    private var mDirtyFlags = -0x1L
}
