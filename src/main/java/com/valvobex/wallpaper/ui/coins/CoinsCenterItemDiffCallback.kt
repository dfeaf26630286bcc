/*
 * DiffUtil rules for coins-center items: an item counts as the same only when it is the same
 * instance, and equals decides whether its contents changed.
 */
package com.valvobex.wallpaper.ui.coins

import androidx.recyclerview.widget.DiffUtil
import app.listitem.CoinsCenterItem

object CoinsCenterItemDiffCallback : DiffUtil.ItemCallback<CoinsCenterItem>() {
    override fun areItemsTheSame(oldItem: CoinsCenterItem, newItem: CoinsCenterItem): Boolean {
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: CoinsCenterItem, newItem: CoinsCenterItem): Boolean {
        return oldItem == newItem
    }
}
