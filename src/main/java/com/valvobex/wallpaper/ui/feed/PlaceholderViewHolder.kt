/*
 * Creates a holder for the placeholder row from ItemPlaceholderBinding; the binding is a public
 * field and there is no bind method.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemPlaceholderBinding

class PlaceholderViewHolder(val binding: ItemPlaceholderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        /**
         * Inflates without attaching because RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup) =
            PlaceholderViewHolder(
                ItemPlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
