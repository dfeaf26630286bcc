/*
 * Binds a mystery wallpaper card in the feed. It sizes the gift image and the title from the
 * column width and height that FeedLayoutCalculator reports, picks large or small text and button
 * padding, and forwards clicks. The layout params are built once per effectGrid value and kept in
 * FeedLayoutCalculator's shared cache, so every card with that grid value gets the same
 * LayoutParams objects.
 */
package com.valvobex.wallpaper.ui.feed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.layout.FeedLayoutCalculator
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperItemMysteryBinding

class MysteryWallpaperViewHolder private constructor(
    private val binding: WallpaperItemMysteryBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): MysteryWallpaperViewHolder {
            val binding = WallpaperItemMysteryBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MysteryWallpaperViewHolder(binding)
        }
    }

    fun bind(wallpaper: Wallpaper, onItemClick: (Wallpaper) -> Unit) {
        binding.executePendingBindings()
        val context = binding.root.context
        
        // Only an effectGrid of 2 takes the large text sizes and padding; any other value uses the
        // small set.
        val isLargeItem = wallpaper.sectionItem.effectGrid == 2
        
        // 使用缓存的布局参数避免重复计算
        val layoutParamsCache = FeedLayoutCalculator.mLayoutParamsCache
        // getOrPut computes the pair only on the first bind for this effectGrid and reuses it
        // after that, so editing these params changes every view that holds them.
        val (imageParams, titleParams) = layoutParamsCache.getOrPut(wallpaper.sectionItem.effectGrid) {
            // Example: a columnWidth of 400 gives a 228 x 228 image (400 × 0.57), and a
            // calculatedHeight of 300 gives a title height of 96 (300 × 0.32).
            val (columnWidth, calculatedHeight) = FeedLayoutCalculator.getColumnSize(context, wallpaper.sectionItem.effectGrid)
            // Mystery图片为正方形，边长基于列宽
            val imageSize = (columnWidth * 0.57f).toInt()
            val imageLayoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
            
            // 标题布局参数
            val titleLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                (calculatedHeight * 0.32f).toInt()
            )
            
            Pair(imageLayoutParams, titleLayoutParams)
        }
        
        // Mystery相关尺寸配置
        if (isLargeItem) {
            // Both branches set the text sizes and the padding on every bind, so a recycled holder
            // never keeps the other size's values.
            val mysteryParams = FeedLayoutCalculator.getMysteryParams()
            binding.tvMysteryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mysteryParams.titleBigVHSize)
            binding.btnMysteryVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, mysteryParams.verifyBigVHSize)
            val buttonPadding = mysteryParams.verifyBigPaddingRect
            binding.btnMysteryVerify.setPadding(
                buttonPadding.left, buttonPadding.top, buttonPadding.right, buttonPadding.bottom
            )
        } else {
            val mysteryParams = FeedLayoutCalculator.getMysteryParams()
            binding.tvMysteryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mysteryParams.titleSmallVHSize)
            binding.btnMysteryVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, mysteryParams.verifySmallVHSize)
            val buttonPadding = mysteryParams.verifySmallPaddingRect
            binding.btnMysteryVerify.setPadding(
                buttonPadding.left, buttonPadding.top, buttonPadding.right, buttonPadding.bottom
            )
        }

        binding.ivMysteryGift.layoutParams = imageParams
        binding.tvMysteryTitle.layoutParams = titleParams
        
        // The listener is replaced on each bind so that it captures the wallpaper now shown.
        binding.root.setOnClickListener {
            onItemClick(wallpaper)
        }
    }
}
