/*
 * RecyclerView holder for the set-wallpaper success header, keeping only the binding's root view.
 */
package app.setsuccess

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemSetWpSuccessHeaderBinding

class SetWpSuccessHeaderViewHolder(
    binding: ItemSetWpSuccessHeaderBinding
) : RecyclerView.ViewHolder(binding.root)
