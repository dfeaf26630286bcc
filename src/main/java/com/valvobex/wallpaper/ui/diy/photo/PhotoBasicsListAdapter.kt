/*
 * A RecyclerView adapter that keeps its own copy of PhotoItem entries, which refresh replaces as a
 * whole. It reports taps through the optional onItemClick callback. The click listener is attached
 * once per ViewHolder and reads the holder's bindingAdapterPosition at tap time, so a recycled
 * holder reports the item it currently shows.
 */
package com.valvobex.wallpaper.ui.diy.photo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.databinding.ItemDiyPhotoBasicsBinding

internal class PhotoBasicsListAdapter : RecyclerView.Adapter<BasicsViewHolder>() {

    private val basicsList: ArrayList<PhotoItem> = ArrayList()
    var onItemClick: ((PhotoItem, Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return basicsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicsViewHolder {
        val binding = ItemDiyPhotoBasicsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = BasicsViewHolder(binding)
        viewHolder.itemView.setOnClickListener {
            // A holder that is being removed or is not yet laid out reports NO_POSITION. Such taps
            // are dropped instead of indexing basicsList with -1.
            val position = viewHolder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return@setOnClickListener
            onItemClick?.invoke(basicsList[position], position)
        }
        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list: List<PhotoItem>) {
        basicsList.clear()
        basicsList.addAll(list)
        // refresh does not work out which rows changed, so every row is rebound.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BasicsViewHolder, position: Int) {
        holder.bind(basicsList[position])
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Clears the callback on detach so the adapter stops holding whatever the lambda captured.
        onItemClick = null
    }
}
