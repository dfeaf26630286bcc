/*
 * Displays the continuous check-in sub tasks inside a dialog as a row of cards, where the card at
 * index 6 uses a larger layout. getItemViewType picks the layout id, onCreateViewHolder builds the
 * small or large holder for that id, and onBindViewHolder passes each holder its task and whether
 * it counts as completed. Both holders reuse the abstract holder's styling logic. They differ only
 * in their generated binding class, which each exposes through the abstract view properties.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.coin.Task
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskLargeBinding
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskSmallBinding

class ContinuousCheckInDialogSubTasksAdapter(

) : BaseContinuousCheckInSubTasksAdapter<ContinuousCheckInDialogSubTasksAdapter.ContinuousCheckInSubTasksViewHolder>() {
    /**
     * Exposes the views both layouts share, so bind can style a card without knowing which binding
     * backs it. Subclasses set their task data first and then call super.bind.
     */
    abstract class ContinuousCheckInSubTasksViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        abstract val contentLayout: View
        abstract val statusIV: ImageView
        abstract val titleTV: TextView
        abstract val valueTV: TextView
        abstract val checkIV: ImageView

        /**
         * A selected card gets the enabled background, white title and value text, and a visible
         * check mark. Any other card gets the disabled background, the card title colour and no
         * check mark.
         */
        open fun bind(task: Task, selected: Boolean) {
            val bgRes =
                if (selected) R.drawable.bg_coins_center_sub_task_enabled else R.drawable.bg_coins_center_sub_task_disabled
            val textColorRes =
                if (selected) R.color.white else R.color.get_coins_card_title
            contentLayout.setBackgroundResource(bgRes)
            titleTV.setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
            valueTV.setTextColor(ContextCompat.getColor(itemView.context, textColorRes))
            // GONE rather than INVISIBLE, so an unselected card also gives up the check mark's
            // space.
            checkIV.visibility = if (selected) View.VISIBLE else View.GONE

        }
    }

    class ContinuousCheckInSubTasksSmallViewHolder(
        val binding: ContinuousCheckInDialogSubTaskSmallBinding
    ) : ContinuousCheckInSubTasksViewHolder(binding.root) {

        companion object {
            fun create(
                parent: ViewGroup
            ): ContinuousCheckInSubTasksSmallViewHolder {
                val binding = ContinuousCheckInDialogSubTaskSmallBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ContinuousCheckInSubTasksSmallViewHolder(binding)
            }
        }

        override val contentLayout: LinearLayout = binding.contentLayout
        override val statusIV: ImageView = binding.statusIV
        override val titleTV: TextView = binding.titleTV
        override val valueTV: TextView = binding.valueTV
        override val checkIV: ImageView = binding.checkIV
        override fun bind(task: Task, selected: Boolean) {
            // The task is set on the binding and executePendingBindings runs it at once, so the
            // layout's bound values are in place before super.bind styles the card and before the
            // row is measured.
            binding.task = task
            binding.executePendingBindings()
            super.bind(task, selected)
        }
    }

    class ContinuousCheckInSubTasksLargeViewHolder(
        val binding: ContinuousCheckInDialogSubTaskLargeBinding
    ) : ContinuousCheckInSubTasksViewHolder(binding.root) {

        companion object {
            fun create(
                parent: ViewGroup
            ): ContinuousCheckInSubTasksLargeViewHolder {
                val binding = ContinuousCheckInDialogSubTaskLargeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                return ContinuousCheckInSubTasksLargeViewHolder(binding)
            }
        }


        override val contentLayout: LinearLayout = binding.contentLayout
        override val statusIV: ImageView = binding.statusIV
        override val titleTV: TextView = binding.titleTV
        override val valueTV: TextView = binding.valueTV
        override val checkIV: ImageView = binding.checkIV
        /**
         * Same order as the small holder: bind the task, flush the bindings, then apply the shared
         * styling.
         */
        override fun bind(task: Task, selected: Boolean) {
            binding.task = task
            binding.executePendingBindings()
            super.bind(task, selected)
        }
    }

    override fun onBindViewHolder(holder: ContinuousCheckInSubTasksViewHolder, position: Int) {
        // A row counts as completed when its index is below completedTaskCount. With a count of 3,
        // positions 0, 1 and 2 show as selected and 3 onward do not; a count of 0 selects none.
        holder.bind(tasks[position], completedTaskCount > position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ContinuousCheckInSubTasksViewHolder {
        // Any view type other than the large layout id gets the small holder.
        return if (viewType == R.layout.continuous_check_in_dialog_sub_task_large) {
            ContinuousCheckInSubTasksLargeViewHolder.create(parent)
        } else {
            ContinuousCheckInSubTasksSmallViewHolder.create(parent)
        }
    }

    // The seventh item uses the large layout
    override fun getItemViewType(position: Int): Int {
        // The index is fixed, so with fewer than seven tasks no large card appears, and with more
        // than seven only index 6 is large.
        return if (position == 6) {
            R.layout.continuous_check_in_dialog_sub_task_large
        } else {
            R.layout.continuous_check_in_dialog_sub_task_small
        }
    }
}
