/*
 * Makes the whole lucky spin row start a spin on the bound view model when tapped.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemLuckySpinBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel

class LuckySpinViewHolder(private val binding: ItemLuckySpinBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var _viewModel: CoinsCenterViewModel? = null

    fun bind(data: CoinsCenterViewModel) {
        _viewModel = data
        // The listener reads the field when clicked, so it uses the latest bound view model.
        binding.root.setOnClickListener {
            _viewModel?.startLuckySpin()
        }
    }

    companion object
}
