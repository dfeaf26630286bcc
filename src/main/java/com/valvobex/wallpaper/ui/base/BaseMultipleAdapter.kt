/*
 * ListAdapter base for lists of Multiple items with several row types. Each item's viewType
 * decides which holder createMultipleViewHolder builds. bindMultipleViewHolder then receives that
 * holder together with the item at its position. An optional click listener is wired to each
 * holder as it is created.
 */
package com.valvobex.wallpaper.ui.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.activity.CallbackHolder
import app.activity.ItemClickListener
import com.valvobex.wallpaper.data.model.Multiple

abstract class BaseMultipleAdapter(diffUtil: BaseMultipleItemCallBack = CallbackHolder.callbackLazy.value) :
    ListAdapter<Multiple, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created to affect
     * them.
     */
    var onItemHolderClickListener: ItemClickListener? = null

    private fun bindChildHolderClickListener(holder: RecyclerView.ViewHolder) {
        onItemHolderClickListener?.let { clickListener ->
            holder.itemView.setOnClickListener {
                // The position is read at click time and is RecyclerView.NO_POSITION if the row is
                // no longer bound.
                clickListener.onItemHolderClick(holder, holder.bindingAdapterPosition)
            }
        }
    }

    final override fun getItem(position: Int): Multiple = super.getItem(position)

    final override fun getItemViewType(position: Int): Int = getItem(position).viewType

    final override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder = createMultipleViewHolder(parent, viewType).apply {
        bindChildHolderClickListener(this)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMultipleViewHolder(holder, position, getItem(position))
    }

    abstract fun createMultipleViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder

    abstract fun bindMultipleViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, item: Multiple
    )

    @SuppressLint("NotifyDataSetChanged")
    override fun submitList(list: MutableList<Multiple>?) {
        super.submitList(list)
        // Forces a full rebind on top of the diff-based updates that ListAdapter dispatches.
        notifyDataSetChanged()
    }

    fun getMultiple(position: Int) = getItem(position)

    /**
     * The cast to D is unchecked, so callers must choose the type that matches the item at that
     * position.
     */
    fun <D : Multiple> getTargetMultiple(position: Int) = when (val i = getItem(position)) {
        is Multiple -> i as D?
        else -> null
    }
}
