/*
 * Data binding adapters for the detail screen: one hands a wallpaper list to the pager's adapter,
 * the other paints a blurred micro-thumbnail behind it.
 */
package com.valvobex.wallpaper.ui.detail

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.subgarden.airbrush.loaders.TinyThumb
import com.valvobex.util.isLowRamDevice
import com.valvobex.wallpaper.data.model.Wallpaper

@BindingAdapter("items")
fun setItems(recyclerView: ViewPager2, items: List<Wallpaper>?) {
    // A null list is ignored and the pager keeps its last list; the cast needs the pager's adapter
    // to be a WallpaperPagerAdapter.
    items?.let {
        (recyclerView.adapter as WallpaperPagerAdapter).submitList(items)
    }
}

@BindingAdapter("blur")
fun blur(imageView: ImageView, wallpaper: Wallpaper?) {
    val context = imageView.context
    wallpaper?.let {
        // Low-RAM devices get no blurred background at all; a null or empty microThumb leaves
        // whatever image was already shown.
        if (context.isLowRamDevice()) {
            imageView.setImageDrawable(null)
        } else {
            wallpaper.microThumb?.let {
                if (it.isNotEmpty()) {
                    Glide.with(context)
                        .load(TinyThumb(it))
                        .centerCrop()
                        .into(imageView)
                }
            }
        }
    } ?: run {
        // A null wallpaper clears the image.
        imageView.setImageDrawable(null)
    }
}
