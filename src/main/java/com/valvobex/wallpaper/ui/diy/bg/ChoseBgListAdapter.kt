/*
 * Adapts a list of background choices for a RecyclerView with two kinds of rows: an album entry
 * and image entries. createMultipleViewHolder picks the holder from the view type.
 * bindMultipleViewHolder then branches on the holder's class rather than on the view type, so the
 * pairing made at creation decides how a row is bound. Both kinds of row set their ratio from
 * ScreenUtil.getScreenRatio, and image rows also load their picture with Glide.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import app.background.holder.ChoseBgAlbumViewHolder
import app.background.holder.GeneralRatioViewHolder
import app.ui.layout.FeedLayoutCalculator
import com.bumptech.glide.Glide
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.ImageItem
import com.valvobex.wallpaper.databinding.ItemChoseBgAlbumBinding
import com.valvobex.wallpaper.databinding.ItemGeneralRatioviewBinding
import com.valvobex.wallpaper.ui.base.BaseMultipleAdapter

internal class ChoseBgListAdapter : BaseMultipleAdapter() {

    companion object {
        //图集
        const val CHOSE_VIEW_TYPE_ALBUM = 1
        //普通item
        const val CHOSE_VIEW_TYPE_NORMAL = 3
    }

    override fun bindMultipleViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: Multiple
    ) {
        if (holder is ChoseBgAlbumViewHolder) {
            val context = holder.binding.root.context
            holder.binding.rlChoseAlbum.ratio = ScreenUtil.getScreenRatio(context)
        } else if (holder is GeneralRatioViewHolder) {
            // A null item ends binding and leaves the holder as it was. Any non-null item here
            // must be an ImageItem, or the cast throws.
            val imageItem = (getTargetMultiple<Multiple>(position) ?: return) as ImageItem
            val context = holder.binding.root.context
            val ratioImageView = holder.binding.imageView
            ratioImageView.ratio = ScreenUtil.getScreenRatio(context)
            // The pair is used as width and height in override below, so Glide decodes to that
            // size instead of the full image. skipMemoryCache keeps these decodes out of Glide's
            // memory cache, and the placeholder colour also stands in when loading fails.
            val layoutSize = FeedLayoutCalculator.getColumnSize(context, 3)
            Glide.with(holder.binding.imageView.context)
                .load(imageItem.imgUrl)
                .placeholder(R.color.bg_feed_item_place_holder)
                .error(R.color.bg_feed_item_place_holder)
                .skipMemoryCache(true)
                .override(layoutSize.first, layoutSize.second)
                .into(holder.binding.imageView)
        }
    }

    override fun createMultipleViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only CHOSE_VIEW_TYPE_ALBUM is tested; every other view type, CHOSE_VIEW_TYPE_NORMAL
        // included, gets a GeneralRatioViewHolder.
        return if (viewType == CHOSE_VIEW_TYPE_ALBUM) {
            val binding = ItemChoseBgAlbumBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ChoseBgAlbumViewHolder(binding)
        } else {
            val binding = ItemGeneralRatioviewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            GeneralRatioViewHolder(binding)
        }
    }
}
