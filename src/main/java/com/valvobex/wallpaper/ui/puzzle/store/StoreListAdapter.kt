/*
 * Lists the StoreItems of one store page, and rebinds every row when the coin balance or the list
 * changes so that each row's affordability styling stays current.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.databinding.ItemPuzzleStoreBinding

class StoreListAdapter : RecyclerView.Adapter<StoreItemViewHolder>() {

    /**
     * A full refresh is used because every row's styling depends on this value.
     */
    var currentUserCoin: Int = 0
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onBuyItemClickListener: ((position: Int) -> Unit)? = null

    var storeType: Int = 1

    /**
     * This is the adapter's own copy of the list, but its elements are the same StoreItem objects
     * the caller passed, so flags set on them elsewhere show on the next rebind.
     */
    private val storeItemList = mutableListOf<StoreItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {
        val binding = ItemPuzzleStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StoreItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) {
        holder.bind(storeItemList[position], storeType, currentUserCoin)
        // Both action views report the same position, captured at bind time.
        holder.binding.tvCoinAction.setOnClickListener {
            onBuyItemClickListener?.invoke(position)
        }
        holder.binding.ivRewardAction.setOnClickListener {
            onBuyItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int = storeItemList.size

    @SuppressLint("NotifyDataSetChanged")
    fun refreshStoreList(itemList: List<StoreItem>) {
        storeItemList.clear()
        storeItemList.addAll(itemList)
        notifyDataSetChanged()
    }
}
