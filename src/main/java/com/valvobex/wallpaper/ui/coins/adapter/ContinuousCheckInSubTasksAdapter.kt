/*
 * Shows the continuous check-in sub tasks on the coins center card, using a single layout for
 * every row. onCreateViewHolder always builds the same holder. onBindViewHolder passes it the task
 * and whether its index is below completedTaskCount. The holder binds the task, then switches the
 * background, text colours, coin icon and check mark between their completed and pending forms.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.databinding.ContinuousCheckInSubTaskBinding

class ContinuousCheckInSubTasksAdapter
    : BaseContinuousCheckInSubTasksAdapter<ContinuousCheckInSubTasksAdapter.ContinuousCheckInSubTasksViewHolder>() {
    class ContinuousCheckInSubTasksViewHolder(
        private val binding: ContinuousCheckInSubTaskBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                parent: ViewGroup
            ): ContinuousCheckInSubTasksViewHolder {
                val binding = ContinuousCheckInSubTaskBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ContinuousCheckInSubTasksViewHolder(binding)
            }
        }

        fun bind(task: Task, selected: Boolean) {
            binding.task = task
            // Flushes the data binding immediately, so the task's values are set before the
            // styling below and before the row is measured.
            binding.executePendingBindings()
            val bgRes =
                if (selected) R.drawable.bg_coins_center_sub_task_enabled else R.drawable.bg_coins_center_sub_task_disabled
            val textColorRes =
                if (selected) R.color.bg_coin_sub_text_enable_color else R.color.bg_coin_sub_text_disable_color
            val statusRes = if (selected) R.drawable.coin_18dp else R.drawable.coin_gray
            binding.contentLayout.setBackgroundResource(bgRes)
            binding.titleTV.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, textColorRes
                )
            )
            binding.valueTV.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, textColorRes
                )
            )
            binding.statusIV.setImageResource(statusRes)
            binding.checkIV.visibility = if (selected) View.VISIBLE else View.GONE
        }
    }

    override fun onBindViewHolder(holder: ContinuousCheckInSubTasksViewHolder, position: Int) {
        // With completedTaskCount 2, rows 0 and 1 show the coloured coin and check mark, and every
        // later row shows the gray coin.
        holder.bind(tasks[position], completedTaskCount > position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ContinuousCheckInSubTasksViewHolder {
        // viewType is ignored because neither this class nor its base overrides getItemViewType,
        // so every row shares one view type and one kind of holder.
        return ContinuousCheckInSubTasksViewHolder.create(parent)
    }
}
