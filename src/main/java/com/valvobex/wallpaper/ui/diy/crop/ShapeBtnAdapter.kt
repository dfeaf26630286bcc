/*
 * Feeds a list of crop outline paths into a RecyclerView of shape buttons and tracks which button
 * is selected. setPaths replaces the whole list and each bound holder draws its path. A click
 * reports the path to the listener and moves the selected state to the clicked view.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.graphics.Path
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wallpapers.tech.hd.valvobex.R

class ShapeBtnAdapter(
    private val itemClickListener: OnItemClickListener
) :
    RecyclerView.Adapter<ShapeBtnHolder>() {

    private val mSvgPaths: MutableList<Path> = ArrayList()
    /**
     * The item view that is currently selected, null until the first bind.
     */
    private var mSelectView: View? = null

    override fun onBindViewHolder(holder: ShapeBtnHolder, position: Int) {
        val path = mSvgPaths[position]
        // The first view bound, normally position 0, starts selected so one shape is highlighted
        // before any click.
        if (mSelectView == null) {
            mSelectView = holder.itemView
            holder.itemView.isSelected = true
        }
        holder.bind(path)
        holder.itemView.setOnClickListener {
            // The listener is told first, then the previous view is unselected and the clicked
            // view becomes the selected one.
            itemClickListener.onItemClick(path)
            mSelectView?.isSelected = false
            it.isSelected = true
            mSelectView = it
        }
    }

    override fun getItemCount(): Int {
        return mSvgPaths.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeBtnHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_crop_shape, parent, false)
        return ShapeBtnHolder(view)
    }

    fun setPaths(paths: List<Path>) {
        mSvgPaths.clear()
        mSvgPaths.addAll(paths)
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(path: Path)
    }
}
