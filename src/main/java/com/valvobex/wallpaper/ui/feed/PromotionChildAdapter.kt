/*
 * Feeds the horizontal list of promotion items. refreshList replaces the whole list and redraws
 * every row. Each row forwards its click, with the item and its position, to the assigned
 * WallpapersViewModel, and clicks do nothing until viewModel is set.
 */
package com.valvobex.wallpaper.ui.feed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.databinding.ItemPromotionChildViewBinding

class PromotionChildAdapter : RecyclerView.Adapter<PromotionChildViewHolder>() {

    private val promotionList = mutableListOf<PromotionItem>()
    var viewModel: WallpapersViewModel? = null

    override fun getItemCount(): Int {
        return promotionList.size
    }

    /**
     * The list is cleared and then copied, so later edits to the caller's list do not reach the
     * adapter; an empty list empties the row.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshList(list: List<PromotionItem>) {
        promotionList.clear()
        promotionList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PromotionChildViewHolder, position: Int) {
        val promotionData = promotionList[position]
        holder.bind(promotionData)
        // The position is taken at bind time, and refreshList rebinds every row, which keeps it in
        // step with the list.
        holder.binding.cardChildPromotion.setOnClickListener {
            viewModel?.clickFeedPromotionItem(promotionData, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionChildViewHolder {
        val binding =
            ItemPromotionChildViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PromotionChildViewHolder(binding)
    }
}
