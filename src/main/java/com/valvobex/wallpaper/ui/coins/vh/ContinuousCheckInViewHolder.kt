/*
 * Binds one continuous check-in row: data binding gets the lifecycle owner and view model, and the
 * item's sub-tasks fill a nested list.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.listitem.ContinuousCheckInItem
import com.valvobex.wallpaper.databinding.ContinuousCheckInBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.adapter.ContinuousCheckInSubTasksAdapter

class ContinuousCheckInViewHolder(private val binding: ContinuousCheckInBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: CoinsCenterViewModel,
        continuousCheckInItem: ContinuousCheckInItem
    ) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        // A new adapter is built on every bind, so a recycled row never shows the sub-tasks of its
        // previous item.
        val adapter = ContinuousCheckInSubTasksAdapter()
        adapter.submitList(continuousCheckInItem.subTasks)
        binding.continuousCheckTasksRV.adapter = adapter
        binding.executePendingBindings()
        binding.continuousCheckInTitleTV.text = continuousCheckInItem.title
    }

    companion object
}
