package com.valvobex.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing for a grid (a plain list counts as one column): horizontalSpace between columns and
 * verticalSpace between rows. The two flags also put that spacing on the outer left/right and
 * top/bottom edges.
 */
class SpacerItemDecoration(
    private val horizontalSpace: Int,
    private val verticalSpace: Int,
    private val includeHorizontalEdge: Boolean,
    private val includeVerticalEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount

        if (includeHorizontalEdge) {
            outRect.left = horizontalSpace - column * horizontalSpace / spanCount
            outRect.right = (column + 1) * horizontalSpace / spanCount
        } else {
            outRect.left = column * horizontalSpace / spanCount
            outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount
        }

        if (includeVerticalEdge) {
            if (position < spanCount) outRect.top = verticalSpace
            outRect.bottom = verticalSpace
        } else if (position >= spanCount) {
            outRect.top = verticalSpace
        }
    }
}
