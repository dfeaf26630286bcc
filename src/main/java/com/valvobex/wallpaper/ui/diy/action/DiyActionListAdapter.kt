/*
 * Builds the rows of the DIY action list from a mixed list of items. Type 1 inflates a title row
 * and every other view type inflates an action row. Only action rows get data bound, with
 * background, label and state icon taken from a DiyActionItem.
 */
package com.valvobex.wallpaper.ui.diy.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diy.action.DiyActionTitleViewHolder
import app.diy.action.DiyActionViewHolder
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.databinding.ItemDiyActionBinding
import com.valvobex.wallpaper.databinding.ItemDiyActionTitleBinding
import com.valvobex.wallpaper.ui.base.BaseMultipleAdapter

class DiyActionListAdapter :
    BaseMultipleAdapter() {

    override fun createMultipleViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than the title, including VIEW_TYPE_DIY_ITEM, gets an action
            // row.
            VIEW_TYPE_DIY_TITLE ->
                DiyActionTitleViewHolder(
                    ItemDiyActionTitleBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )

            else -> DiyActionViewHolder(
                ItemDiyActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun bindMultipleViewHolder(holder: RecyclerView.ViewHolder, position: Int, multiple: Multiple) {
        // Title holders get nothing bound here.
        when (holder) {
            is DiyActionViewHolder -> {
                // Assumes every item shown in an action row is a DiyActionItem; any other item
                // would throw a ClassCastException here.
                multiple as DiyActionItem
                holder.binding.ivAction.background = multiple.bgDrawable
                holder.binding.tvAction.text = multiple.text
                holder.binding.ivActionState.setImageDrawable(multiple.iconDrawable)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_DIY_TITLE = 1
        const val VIEW_TYPE_DIY_ITEM = 3
    }
}
