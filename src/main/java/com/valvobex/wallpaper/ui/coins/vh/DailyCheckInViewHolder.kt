/*
 * Binds a daily check-in row by handing the lifecycle owner and view model to data binding, then
 * writing the item's title and count straight into views.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.listitem.DailyCheckInItem
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.DailyCheckInBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel

class DailyCheckInViewHolder(private val binding: DailyCheckInBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: CoinsCenterViewModel,
        dailyCheckInItem: DailyCheckInItem
    ) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        binding.executePendingBindings()
        binding.titleTV.text = dailyCheckInItem.title
        // The button text is the R.string.value resource formatted with the item's count.
        binding.checkInCta.text =
            binding.checkInCta.context.getString(R.string.value, dailyCheckInItem.count)
    }

    companion object
}
