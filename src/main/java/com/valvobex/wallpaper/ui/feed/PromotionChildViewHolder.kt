/*
 * Binds one promotion card. It shows the card's name, marks type-1 items whose app is not
 * installed with a status icon, and loads the image with Glide at the size held in
 * FeedPromotionLayouts.mChildSize. Under low memory it drops the crossfade and skips the memory
 * cache.
 */
package com.valvobex.wallpaper.ui.feed

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.valvobex.view.hide
import app.ext.isPackageInstalled
import com.valvobex.view.show
import app.util.MemoryUtils.isLowMemory
import app.ui.layout.FeedPromotionLayouts
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.databinding.ItemPromotionChildViewBinding

class PromotionChildViewHolder(val binding: ItemPromotionChildViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object

    fun bind(data: PromotionItem) {
        val context = binding.root.context
        binding.tvChildPromotion.text = data.name
        val ivAdStatus = binding.ivAdStatus

        // Only type 1 items check the install state; the icon shows when applicationId is not
        // installed, and it is hidden for installed apps and for every other type.
        if (data.type == 1) {
            val isInstalled = data.applicationId.isPackageInstalled(context.packageManager)
            if (isInstalled) {
                hide(ivAdStatus)
            } else {
                show(ivAdStatus)
            }
        }else{
            hide(ivAdStatus)
        }

        val isLowMemory = isLowMemory(context)
        // Low memory gives no transition and skipMemoryCache(true), so the image loads without
        // being stored in Glide's memory cache.
        val transition = if (isLowMemory) {
            GenericTransitionOptions.withNoTransition<Drawable>()
        } else {
            DrawableTransitionOptions.withCrossFade()
        }
        val requestBuilder =
            Glide.with(context)
                .load(data.imgUrl)
                .transition(transition)
                .placeholder(R.color.bg_feed_item_place_holder)
                .error(R.color.bg_feed_item_place_holder)
                .skipMemoryCache(isLowMemory)

        // override returns the builder, so let yields it to into; mChildSize's first and second
        // values become the width and height of the decoded image.
        FeedPromotionLayouts.mChildSize.value.let {
            requestBuilder.override(it.first, it.second)
        }.into(binding.ivChildPromotion)
    }
}
