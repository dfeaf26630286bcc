/*
 * Builds the loading-more footer row from ItemLoadingMoreBinding; the holder has no bind step and
 * only carries the inflated view.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemLoadingMoreBinding

class LoadingViewHolder(
    itemLoadMoreBinding: ItemLoadingMoreBinding
) :
    RecyclerView.ViewHolder(itemLoadMoreBinding.root) {
    companion object {
        /**
         * Inflates with attachToRoot false because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): LoadingViewHolder {
            val binding = ItemLoadingMoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return LoadingViewHolder(binding)
        }
    }
}
