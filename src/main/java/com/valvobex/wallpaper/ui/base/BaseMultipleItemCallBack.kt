/*
 * Compares Multiple items by equality for both identity and content. An item whose data changes is
 * therefore treated as removed and replaced rather than updated in place.
 */
package com.valvobex.wallpaper.ui.base

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.valvobex.wallpaper.data.model.Multiple

class BaseMultipleItemCallBack : DiffUtil.ItemCallback<Multiple>() {
    override fun areItemsTheSame(oldItem: Multiple, newItem: Multiple): Boolean =
        oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Multiple, newItem: Multiple): Boolean =
        oldItem == newItem
}
