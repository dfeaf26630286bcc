/*
 * Holds two store pages: hint items at position 0 and life items at position 1, each a
 * StoreListView inside a pager item. The adapter keeps every view holder it creates, so coin
 * balance changes and per-item loading flags go straight into pages that already exist, without
 * rebinding them. Purchase clicks travel up from StoreListAdapter through StoreListView to
 * onBuyItemClickListener as a store type and an item position.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.puzzle.PuzzleStore
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.databinding.ItemStorePagerBinding

class PuzzleStorePagerAdapter : RecyclerView.Adapter<PuzzleStoreViewHolder>() {

    var currentUserCoin: Int = 0
        set(value) {
            field = value
            notifyListCoinState()
        }

    var onBuyItemClickListener: ((type: Int, position: Int) -> Unit)? = null
    var puzzleStore: PuzzleStore? = null

    private val storeViewHolderList: MutableList<PuzzleStoreViewHolder> = mutableListOf()

    private fun notifyListCoinState() {
        storeViewHolderList.forEach {
            it.binding.storeList.setCurrentUserCoin(currentUserCoin)
        }
    }

    /**
     * Returns the first kept page whose storeType matches, or null if no page has been bound with
     * that type yet.
     */
    private fun findStoreListView(storeType: Int): StoreListView? {
        storeViewHolderList.forEach {
            if (it.binding.storeList.storeType == storeType) {
                return it.binding.storeList
            }
        }
        return null
    }

    fun clearAllItemLading(storeType: Int) {
        findStoreListView(storeType)?.also {
            it.storeItemList.forEach {
                it.loading = false
            }
            // These are the same StoreItem objects the page's inner adapter holds, so the changed
            // loading flags show after this notify.
            it.storeListAdapter.notifyDataSetChanged()
        }
    }

    fun showLoadingForPosition(storeType: Int, loadPosition: Int) {
        findStoreListView(storeType)?.also {
            it.storeItemList.forEachIndexed { index, storeItem ->
                storeItem.loading = index == loadPosition
            }
            it.storeListAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzleStoreViewHolder {
        val binding = ItemStorePagerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return PuzzleStoreViewHolder(binding).apply {
            storeViewHolderList.add(this)
        }
    }

    override fun onBindViewHolder(holder: PuzzleStoreViewHolder, position: Int) {
        puzzleStore?.also {
            val dataList: List<StoreItem>
            val type: Int
            // Page 0 shows hint items with store type 1, and every other position shows life items
            // with type 2; a missing list becomes empty.
            if (position == 0) {
                dataList = it.hint ?: emptyList()
                type = 1
            } else {
                dataList = it.life ?: emptyList()
                type = 2
            }
            // The type has to be set before setStoreList, which copies it into the inner adapter.
            holder.binding.storeList.storeType = type
            holder.binding.storeList.setCurrentUserCoin(currentUserCoin)
            holder.binding.storeList.setStoreList(dataList)
            holder.binding.storeList.onItemClickListener = { type, position ->
                onBuyItemClickListener?.invoke(type, position)
            }
        }
    }

    override fun getItemCount(): Int = ITEM_COUNT

    companion object {
        const val ITEM_COUNT = 2
    }
}
