/*
 * Binds one parallax wallpaper into a pager item. It shows a Glide-loaded static preview,
 * optionally preceded by a micro-thumbnail, and also sets an author watermark, a coin price badge
 * and a clickable flag worked out from the unlock state and the coin balance. bind stores the
 * wallpaper's parallax image, which resume later hands to the GL surface view, while pause and
 * destroy pass straight to that view. Callbacks installed in from hide the static preview when the
 * parallax load ends and reveal it again on error. Create with from, then call bind before resume.
 */
package com.valvobex.wallpaper.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.kk.parallax3d.model.ParallaxImage
import com.subgarden.airbrush.loaders.TinyThumb
import com.valvobex.util.isLowRamDevice
import com.valvobex.view.hide
import com.valvobex.view.show
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.databinding.ParallaxWallpaperPagerItemBinding

class ParallaxWallpaperViewHolder private constructor(
    val binding: ParallaxWallpaperPagerItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind; resume does nothing while it is null.
     */
    private var parallaxImage: ParallaxImage? = null

    fun bind(viewModel: WallpaperDetailViewModel, wallpaper: ParallaxWallpaper) {
        parallaxImage = wallpaper.parallaxImage

        binding.viewModel = viewModel
        binding.wallpaper = wallpaper
        // Applies the bound variables now, so a recycled item does not show the previous wallpaper
        // for a frame.
        binding.executePendingBindings()

        val context = binding.root.context
        // On low-RAM devices, or when microThumb is null or empty, this stays null and the full
        // image loads with no thumbnail.
        val thumbRequest = if (context.isLowRamDevice()) {
            null
        } else {
            wallpaper.microThumb?.takeIf { it.isNotEmpty() }?.let {
                Glide.with(binding.imageView).load(TinyThumb(it))
                    .centerCrop()
            }
        }
        // Falls back to the app name when the wallpaper has no author name.
        binding.authorTV.text =
            context.getString(R.string.watermark_author, wallpaper.author?.name ?: context.getText(
                R.string.app_name))
        Glide.with(binding.imageView).load(wallpaper.imageUrl)
            .thumbnail(thumbRequest)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.imageView)

        if (wallpaper.lockedByCoin) {
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            binding.valueLayout.show()
        } else {
            binding.valueLayout.hide()
        }

        // A missing balance counts as zero.
        val coinBalance = viewModel.coinsBalance.value ?: 0
        // && binds tighter than ||, so an unlocked item is always clickable and any other item
        // only if it is coin-unlockable and the matching dialog switch is on; for example, a
        // balance of 5 against a price of 10 picks coinsNotEnoughDialogSwitchOpen.
        binding.root.isClickable = wallpaper.unlocked || wallpaper.unlockByCoin &&
                if (coinBalance >= wallpaper.lock.coinCount) {
                    viewModel.coinsCheckoutDialogSwitchOpen
                } else {
                    viewModel.coinsNotEnoughDialogSwitchOpen
                }

        parallaxImage = wallpaper.parallaxImage
    }

    fun destroy() {
        // Shows the static preview again before the GL view is torn down, so the preview is
        // visible while no parallax scene runs.
        binding.imageView.show()
        binding.glSurfaceView.destroy()
    }

    fun pause() {
        binding.glSurfaceView.pause()
    }

    fun resume() {
        parallaxImage?.let {
            binding.glSurfaceView.start(it)
            binding.glSurfaceView.resume()
        }
    }

    companion object {
        fun from(parent: ViewGroup): ParallaxWallpaperViewHolder {
            val binding = ParallaxWallpaperPagerItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)

            // These callbacks are set once per inflated view and hold the binding, so they keep
            // working across later binds.
            binding.glSurfaceView.onParallaxLoadStart = ParallaxLoadStart(binding)
            binding.glSurfaceView.onParallaxLoadEnd = ParallaxLoadEnd(binding)
            binding.glSurfaceView.onParallaxLoadError = ParallaxLoadError(binding)

            return ParallaxWallpaperViewHolder(binding)
        }
    }

    private class ParallaxLoadStart(
        private val binding: ParallaxWallpaperPagerItemBinding
    ) : Function0<Unit> {
        override fun invoke() {
        }
    }

    private class ParallaxLoadEnd(
        private val binding: ParallaxWallpaperPagerItemBinding
    ) : Function0<Unit> {
        override fun invoke() {
            // INVISIBLE rather than GONE keeps the preview's layout space.
            binding.imageView.visibility = View.INVISIBLE
        }
    }

    private class ParallaxLoadError(
        private val binding: ParallaxWallpaperPagerItemBinding
    ) : Function0<Unit> {
        override fun invoke() {
            binding.imageView.visibility = View.VISIBLE
        }
    }
}
