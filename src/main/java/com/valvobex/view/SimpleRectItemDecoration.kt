package com.valvobex.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives the first item, the last item and every other item their own offsets. A list of one item
 * uses the first item's rect.
 */
class SimpleRectItemDecoration(
    private val firstItemRectSpace: Rect,
    private val lastItemRectSpace: Rect,
    private val normalItemRectSpace: Rect
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val itemCount = state.itemCount
        val space = when (position) {
            0 -> firstItemRectSpace
            itemCount - 1 -> lastItemRectSpace
            else -> normalItemRectSpace
        }
        outRect.set(space)
    }
}
