/*
 * Wraps a vertical RecyclerView and a StoreListAdapter into one view that a pager page sets up
 * with a store type, an item list and a coin balance. Row clicks come back from the adapter as
 * positions and leave this view paired with storeType. storeItemList is public so that outside
 * code can flip loading flags on the shared items and then notify storeListAdapter.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.view.SimpleRectItemDecoration
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.wallpapers.tech.hd.valvobex.R

class StoreListView constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onItemClickListener: ((type: Int, position: Int) -> Unit)? = null
    var storeType: Int = 1

    val storeListAdapter = StoreListAdapter()
    val storeItemList = mutableListOf<StoreItem>()

    init {
        // The inner RecyclerView receives the same attrs as this FrameLayout.
        addView(RecyclerView(context, attrs).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = storeListAdapter
            val startEndSpace = resources.getDimensionPixelSize(R.dimen.puzzle_store_item_space_start_end)
            val topSpace = resources.getDimensionPixelSize(R.dimen.puzzle_store_item_space_top_bottom)
            val bottomSpace = topSpace
            val normalSpace = resources.getDimensionPixelSize(R.dimen.puzzle_store_item_space_normal)
            // In each Rect (left, top, right, bottom), the first item gets topSpace on top and the
            // last item gets bottomSpace at the bottom; every other vertical edge uses
            // normalSpace, and both sides use startEndSpace.
            addItemDecoration(
                SimpleRectItemDecoration(
                    firstItemRectSpace = Rect(startEndSpace, topSpace, startEndSpace, normalSpace),
                    lastItemRectSpace = Rect(startEndSpace, normalSpace, startEndSpace, bottomSpace),
                    normalItemRectSpace = Rect(startEndSpace, normalSpace, startEndSpace, normalSpace)
                )
            )
        })
        storeListAdapter.onBuyItemClickListener = {
            onItemClickListener?.invoke(storeType, it)
        }
    }

    /**
     * storeType must already be set, because it is copied into the adapter here, before the
     * refresh.
     */
    fun setStoreList(storeList: List<StoreItem>) {
        storeItemList.clear()
        storeItemList.addAll(storeList)
        storeListAdapter.storeType = storeType
        storeListAdapter.refreshStoreList(storeItemList)
    }

    fun setCurrentUserCoin(coin: Int) {
        storeListAdapter.currentUserCoin = coin
    }
}
