/*
 * RecyclerView holder that exposes its item binding so an adapter can bind the row's views.
 */
package app.diy.action

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemDiyActionBinding

class DiyActionViewHolder(val binding: ItemDiyActionBinding) : RecyclerView.ViewHolder(binding.root)
