/*
 * Callback for a click on a RecyclerView item, given its holder and position.
 */
package app.activity

import androidx.recyclerview.widget.RecyclerView

interface ItemClickListener {
    fun onItemHolderClick(viewHolder: RecyclerView.ViewHolder, position: Int)
}
