package com.valvobex.wallpaper.ui.puzzle.store

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemStorePagerBinding

/**
 * Holds the binding of one pager page, whose storeList is the StoreListView that the pager adapter
 * drives.
 */
class PuzzleStoreViewHolder(val binding: ItemStorePagerBinding) : RecyclerView.ViewHolder(binding.root)
