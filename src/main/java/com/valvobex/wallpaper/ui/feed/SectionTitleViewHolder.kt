/*
 * Binds a section header row through data binding and puts section_title_leading at the start of
 * its title.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.databinding.SectionTitleItemBinding

class SectionTitleViewHolder private constructor(private val viewBinding: SectionTitleItemBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {
    companion object {
        fun create(parent: ViewGroup): SectionTitleViewHolder {
            val binding = SectionTitleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SectionTitleViewHolder(binding)
        }
    }

    fun bind(item: SectionItem) {
        viewBinding.item = item
        // Flushes the binding at once, so the title text is set before the drawable call and
        // before layout.
        viewBinding.executePendingBindings()
        // The relative form places the drawable on the start side, which becomes the right side in
        // right-to-left layouts.
        viewBinding.titleTV.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.section_title_leading, 0,0,0)
    }
}
