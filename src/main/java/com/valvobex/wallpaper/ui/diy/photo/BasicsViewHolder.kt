/*
 * Binds one PhotoItem to a list row by setting its text on a TextView and drawing its drawable
 * above that text, with the start, end and bottom drawables cleared.
 */
package com.valvobex.wallpaper.ui.diy.photo

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.databinding.ItemDiyPhotoBasicsBinding

internal class BasicsViewHolder(
    private val binding: ItemDiyPhotoBasicsBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PhotoItem) {
        binding.tvPhotoBasics.setText(data.text)
        binding.tvPhotoBasics.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            data.srcCompat,
            null,
            null,
        )
    }

    companion object
}
