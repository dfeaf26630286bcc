/*
 * Wraps the wallpaper item binding so an adapter can reach its views; the binding's root becomes
 * the holder's itemView.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemMyWallpaperBinding

class WallpaperViewHolder2(val binding: ItemMyWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root)
