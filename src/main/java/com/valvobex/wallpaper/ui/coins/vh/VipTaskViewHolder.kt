/*
 * Binds the VIP task row purely through data binding; it takes no item data, so the row's content
 * can depend only on the layout and the view model passed in.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.CoinCenterVipTaskBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel

class VipTaskViewHolder(private val binding: CoinCenterVipTaskBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: CoinsCenterViewModel) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    companion object
}
