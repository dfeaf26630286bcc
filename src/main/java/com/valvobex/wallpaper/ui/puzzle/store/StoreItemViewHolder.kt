/*
 * Fills one store row: a title and icon chosen by the page's store type, a price button whose coin
 * icon and background turn gray when the balance is below the price, and one action view chosen
 * from the item's own state.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.view.hide
import com.valvobex.view.show
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.databinding.ItemPuzzleStoreBinding

class StoreItemViewHolder(val binding: ItemPuzzleStoreBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: StoreItem, type: Int, currentCoin: Int) {
        val ctx = binding.root.context
        val titleText: String
        val iconRes: Int
        // Type 1 pages use the hint string and icon, and any other value gets the life ones;
        // item.amount fills the string's placeholder.
        if (type == 1) {
            titleText = ctx.getString(R.string.puzzle_store_hint_text, item.amount)
            iconRes = R.drawable.ic_puzzle_scene_src_hint
        } else {
            titleText = ctx.getString(R.string.puzzle_store_life_text, item.amount)
            iconRes = R.drawable.ic_puzzle_scene_src_live
        }
        binding.tvStoreTitle.text = titleText
        binding.ivStoreAction.setImageResource(iconRes)
        binding.tvCoinAction.text = item.price.toString()
        // A price equal to the balance counts as affordable: a price of 50 with 50 coins gets the
        // colored style, and with 49 coins the gray one.
        if(item.price <= currentCoin) {
            binding.tvCoinAction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coin_18dp, 0)
            binding.tvCoinAction.setBackgroundResource(R.drawable.bg_layer_shape_70e7c3_0cda92)
        } else {
            binding.tvCoinAction.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.coin_gray, 0)
            binding.tvCoinAction.setBackgroundResource(R.drawable.bg_layer_shape_c5c5c5_a5a5a5)
        }
        // While loading, both action views are hidden and only the indeterminate bar shows;
        // otherwise item.type 1 shows the reward icon in place of the price.
        if (item.loading) {
            binding.tvCoinAction.hide()
            binding.ivRewardAction.hide()
            binding.loadingBar.show()
            binding.loadingBar.isIndeterminate = true
        } else {
            if(item.type == 1) {
                binding.tvCoinAction.hide()
                binding.ivRewardAction.show()
            } else {
                binding.ivRewardAction.hide()
                binding.tvCoinAction.show()
            }
            binding.loadingBar.hide()
        }
    }
}
