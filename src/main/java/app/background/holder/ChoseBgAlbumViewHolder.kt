/*
 * RecyclerView holder that keeps its item binding public so an adapter can reach the row's views.
 */
package app.background.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemChoseBgAlbumBinding

class ChoseBgAlbumViewHolder(val binding: ItemChoseBgAlbumBinding) : RecyclerView.ViewHolder(binding.root)
