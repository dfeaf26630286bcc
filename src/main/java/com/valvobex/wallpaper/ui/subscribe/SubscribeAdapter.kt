/*
 * Shows subscription plans as single-choice rows and tracks which one is chosen. submitList
 * replaces the whole list. The selected index starts at 0 and submitList does not reset it, so the
 * first plan starts out selected. A row click moves the selection and rebinds only the old and new
 * rows. getSelectedSku reads the plan at the selected index and returns null when that index is
 * out of range.
 */
package com.valvobex.wallpaper.ui.subscribe

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.SubscribeItemBinding

class SubscribeAdapter(private val viewModel: SubscriptionViewModel) :
    RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder>() {

    private var selectedPosition = 0

    private val items = mutableListOf<Subs>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder {
        return SubscribeViewHolder.create(parent).apply {
            itemView.setOnClickListener {
                // The position is read when the click happens, not when the holder is created, so
                // it matches the row bound at that moment. If it is NO_POSITION (-1),
                // getSelectedSku returns null.
                onSelectedChanged(bindingAdapterPosition)
            }
        }
    }

    override fun onBindViewHolder(holder: SubscribeViewHolder, position: Int) {
        holder.bind(viewModel, items[position], selectedPosition == position)
    }

    private fun onSelectedChanged(position: Int) {
        val oldValue = selectedPosition
        selectedPosition = position
        // Both rows are rebound so the old one loses its checked icon and the new one gains it;
        // clicking the row that is already selected just rebinds it twice.
        notifyItemChanged(oldValue)
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    fun getSelectedSku() = items.getOrNull(selectedPosition)?.sku

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(list: List<Subs>) {
        items.clear()
        items.addAll(list)
        // The whole list is redrawn, since the new items are not compared with the old ones.
        notifyDataSetChanged()
    }

    class SubscribeViewHolder(private val binding: SubscribeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(parent: ViewGroup): SubscribeViewHolder {
                val binding = SubscribeItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return SubscribeViewHolder(binding)
            }
        }

        private var viewModel: SubscriptionViewModel? = null

        private var subs: Subs? = null

        fun bind(viewModel: SubscriptionViewModel, subs: Subs, selected: Boolean) {
            this.viewModel = viewModel
            this.subs = subs

            val leftDrawableRes = if(selected) {
                R.drawable.ic_subscribe_choosed
            } else {
                R.drawable.ic_subscribe_choose
            }

            val context = itemView.context
            binding.titleTV.apply {
                // period: 1 = week, 2 = month, 3 = quarter, 4 = year
                text = context.getString(R.string.subscribe_plan,
                    when (subs.period) {
                        // The first value names the plan and the third names the billing unit. For
                        // example, period 2 gives the monthly label, then the price, then the
                        // month label. Any other period fills both slots with an empty string.
                        1 -> context.getString(R.string.weekly)
                        2 -> context.getString(R.string.monthly)
                        3 -> context.getString(R.string.quarter)
                        4 -> context.getString(R.string.yearly)
                        else -> ""
                    },
                    subs.price,
                    when (subs.period) {
                        1 -> context.getString(R.string.week)
                        2 -> context.getString(R.string.month)
                        3 -> context.getString(R.string.quarterly)
                        4 -> context.getString(R.string.year)
                        else -> ""
                    })

                // A relative drawable goes on the start side, so the check icon moves to the right
                // in right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(leftDrawableRes, 0, 0, 0)
            }
        }
    }
}
