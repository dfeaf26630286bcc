/*
 * RecyclerView holder that keeps its item binding public so an adapter can fill the row's views
 * directly.
 */
package app.background.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemGeneralRatioviewBinding

class GeneralRatioViewHolder(val binding: ItemGeneralRatioviewBinding) : RecyclerView.ViewHolder(binding.root)
