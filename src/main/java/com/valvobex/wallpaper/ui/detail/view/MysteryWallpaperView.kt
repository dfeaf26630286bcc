/*
 * Overlay shown over a mystery wallpaper, which inflates its layout into itself and sizes the
 * title to 32% of the screen height. The verify button and the group route their clicks through
 * listener objects that receive this view. applyState switches between the loading bar and the
 * verify button. fadeOut animates alpha from 1 to 0, and setVisibility restores full alpha
 * whenever the view is made visible again.
 */
package com.valvobex.wallpaper.ui.detail.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valvobex.view.hide
import com.valvobex.view.show
import app.ui.detail.animation.MysteryAnimatorListener
import app.ui.detail.animation.MysteryTryUnlockButtonListener
import app.ui.detail.animation.MysteryTryUnlockClickListener
import app.util.ScreenUtil
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.MysteryWallpapgerViewLayoutBinding

class MysteryWallpaperView @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet?
) : LinearLayout(mContext, attrs, 0) {

    var onTryUnlockListener: (() -> Unit)? = null

    private val binding = MysteryWallpapgerViewLayoutBinding.inflate(
        LayoutInflater.from(mContext), this, true
    )

    private val size = Size(ScreenUtil.width, ScreenUtil.height(mContext))

    /**
     * Holds the last state passed to applyState, starting at 256.
     */
    var changeState = 256

    init {
        val layoutParams = binding.tvMysteryTitle.layoutParams
        // For example, a 2000-pixel-tall screen gives a title height of (0.32 × 2000) = 640
        // pixels.
        layoutParams.height = (0.32f * size.height).toInt()
        binding.tvMysteryTitle.layoutParams = layoutParams
        binding.btnMysteryVerify.setOnClickListener(MysteryTryUnlockClickListener(this))
        binding.llGroup.setOnClickListener(MysteryTryUnlockButtonListener(this))
        // 256 falls into the else branch, so the view starts with the verify button shown and the
        // loading bar hidden.
        applyState(256)
    }

    fun applyState(state: Int) {
        changeState = state
        // 258 shows the progress bar, 272 hides both controls, any other state shows the verify button
        when (state) {
            258 -> {
                show(binding.mysteryUnlockLoading)
                hide(binding.btnMysteryVerify)
            }

            272 -> {
                hide(binding.mysteryUnlockLoading)
                hide(binding.btnMysteryVerify)
            }

            else -> {
                hide(binding.mysteryUnlockLoading)
                show(binding.btnMysteryVerify)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML, so the background is
        // applied in that case only.
        setBackgroundResource(R.drawable.bg_shape_valvobex_mystery_detail)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == VISIBLE) {
            // Without this reset, a view faded to alpha 0 would stay invisible even after being
            // made VISIBLE.
            alpha = 1f
        }
    }

    /**
     * Instance shortcut with no start action.
     */
    fun fadeOut(endAction: () -> Unit) = fadeOut(this, end = endAction)

    companion object {
        const val STATE_IDLE = 0

        fun fadeOut(view: MysteryWallpaperView, start: () -> Unit = {}, end: () -> Unit) {
            val animator =
                ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f)
            animator.duration = 1000
            // Note the listener's argument order: the end action comes before the start action.
            animator.addListener(MysteryAnimatorListener(view, end, start))
            animator.start()
        }
    }
}
