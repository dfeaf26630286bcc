/*
 * Binds a DIY wallpaper into a feed cell. The image keeps the screen's aspect ratio and is loaded
 * at the size of a cell in a three-column grid. A corner tag icon is picked from the wallpaper
 * type. The holder can only be built through create, which inflates the cell layout.
 */
package com.valvobex.wallpaper.ui.diy.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.view.hide
import com.valvobex.view.show
import com.bumptech.glide.Glide
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.ItemGeneralRatioviewBinding
import app.util.ScreenUtil
import app.ui.layout.FeedLayoutCalculator
import app.ui.layout.TagDrawables

class DiyWallpaperViewHolder private constructor(private val binding: ItemGeneralRatioviewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: DiyWallpaper) {
        val context = binding.root.context
        binding.imageView.ratio = ScreenUtil.getScreenRatio(context)
        val (screenWidth, screenHeight) = FeedLayoutCalculator.getColumnSize(context, 3)
        // skipMemoryCache keeps the images out of Glide's memory cache. override decodes the image
        // at the column size rather than at full resolution. While loading or after an error, the
        // cell shows the placeholder color.
        Glide.with(binding.imageView.context)
            .load(data.imgUrl)
            .placeholder(R.color.bg_feed_item_place_holder)
            .error(R.color.bg_feed_item_place_holder)
            .skipMemoryCache(true)
            .override(screenWidth, screenHeight)
            .into(binding.imageView)
        val ivTag = binding.tagIV
        // Types 1, 2 and 3 show the video, parallax and gravity tags. Any other type hides the
        // tag, so a recycled cell does not keep a tag from its last item.
        when (data.type) {
            1 -> {
                ivTag.setImageDrawable(TagDrawables.getVideoTag(context))
                ivTag.show()
            }

            2 -> {
                ivTag.setImageDrawable(TagDrawables.getParallaxTag(context))
                ivTag.show()
            }

            3 -> {
                ivTag.setImageDrawable(TagDrawables.getGravityTag(context))
                ivTag.show()
            }

            else -> {
                ivTag.hide()
            }
        }
    }

    companion object {
        fun create(from: ViewGroup): DiyWallpaperViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val binding = ItemGeneralRatioviewBinding.inflate(LayoutInflater.from(from.context), from, false)
            return DiyWallpaperViewHolder(binding)
        }
    }
}
