/*
 * Hosts a horizontal row of promotion cards inside the feed. The constructor sets up the
 * decoration, the layout manager and the PromotionChildAdapter once. bind then passes the view
 * model and the feed's contents to that adapter.
 */
package com.valvobex.wallpaper.ui.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.FeedPromotionLayouts
import com.valvobex.view.SimpleRectItemDecoration
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.databinding.ItemFeedPromotionBinding

class PromotionViewHolder(private val mContext: Context, binding: ItemFeedPromotionBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object

    private val promotionChildAdapter: PromotionChildAdapter = PromotionChildAdapter()

    init {
        // Setup happens once here; doing it in bind would add another decoration on each rebind
        // and stack the margins.
        binding.recyclerList.apply {
            addItemDecoration(
                SimpleRectItemDecoration(
                    FeedPromotionLayouts.getChildMarginRects().first,
                    FeedPromotionLayouts.getChildMarginRects().second,
                    FeedPromotionLayouts.getChildMarginRects().third
                )
            )
            layoutManager =
                LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = promotionChildAdapter
        }
    }

    fun bind(first: WallpapersViewModel, second: PromotionFeed) {
        promotionChildAdapter.viewModel = first
        val listData = second.contents
        // Null or empty contents leave the adapter's earlier items in place, so a recycled holder
        // keeps showing them.
        if (!listData.isNullOrEmpty()) {
            promotionChildAdapter.refreshList(listData)
        }
    }
}
