/*
 * RecyclerView holder built from a title binding; only the root view is kept, because the binding
 * is not stored as a property.
 */
package app.diy.action

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemDiyActionTitleBinding

class DiyActionTitleViewHolder(binding: ItemDiyActionTitleBinding) : RecyclerView.ViewHolder(binding.root)
