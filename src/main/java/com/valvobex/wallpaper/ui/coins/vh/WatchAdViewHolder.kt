/*
 * Binds a watch-ad row: data binding gets the lifecycle owner and view model, and the item's title
 * and index are written straight into views.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.listitem.WatchAdItem
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.WatchAdBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel

class WatchAdViewHolder(private val binding: WatchAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: CoinsCenterViewModel,
        watchAdItem: WatchAdItem
    ) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        binding.executePendingBindings()
        binding.titleTV.text = watchAdItem.title
        // The button text is R.string.value formatted with the item's index, as the daily check-in
        // row does with its count.
        binding.adCta.text =
            binding.adCta.context.getString(R.string.value, watchAdItem.index)

    }

    companion object
}
