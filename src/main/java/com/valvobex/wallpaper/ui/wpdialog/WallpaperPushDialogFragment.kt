/*
 * Shows a full-screen dialog that cannot be cancelled by touch or Back, previews the wallpaper
 * passed under the "wallpaper" argument, and pulses the apply button. It reports how it was left
 * through a fragment result under REQUEST_PUSH_CODE: apply sends RESULT_TO_WALLPAPER_DETAILS,
 * close sends CLOSE_PUSH_DIALOG, and both then dismiss. onCreate sets the frameless style and
 * onCreateView inflates the binding. onViewCreated then sets up the window, reads the wallpaper
 * and only after that calls initView, which needs both the binding and the wallpaper.
 */
package com.valvobex.wallpaper.ui.wpdialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely
import app.util.ScreenUtil
import app.util.applyStatusBarColorToWindow
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.util.LifecycleAnimator
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.DialogPushWallpaperBinding
import com.valvobex.wallpaper.ui.base.SecureDialogFragment

class WallpaperPushDialogFragment : SecureDialogFragment() {

    companion object {

        /**
         * These are the request key, the bundle key that holds the outcome, and the two outcome
         * values a result listener can receive.
         */
        const val REQUEST_PUSH_CODE = "request_push_code"
        const val RESULT_PUSH_CODE = "result_push_code"
        const val CLOSE_PUSH_DIALOG = "close_push_dialog"
        const val RESULT_TO_WALLPAPER_DETAILS = "to_wallpaper_detail"


    }

    /**
     * Filled from the arguments in onViewCreated. If the argument is missing it stays null, so no
     * preview is set up and the title is empty.
     */
    private var wallpaper: Wallpaper? = null
    /**
     * Assigned in onCreateView and read only after that.
     */
    private var binding: DialogPushWallpaperBinding by autoCleared()

    /**
     * Both scales go 1 → 0.9 → 1 together. The set's 1300 ms duration is applied to each child, so
     * one pulse lasts 1300 ms at linear speed and repeats without end.
     */
    private fun createCtaAnim(): AnimatorSet {
        return AnimatorSet().apply {
            val ctaScaleX1 = 1f
            val ctaScaleX2 = 0.9f
            val ctaScaleX3 = 1f
            val ctaScaleY1 = 1f
            val ctaScaleY2 = 0.9f
            val ctaScaleY3 = 1f
            val ctaAnimX = ObjectAnimator.ofFloat(
                binding.tvApply,
                "scaleX",
                ctaScaleX1,
                ctaScaleX2,
                ctaScaleX3,
            )
            val ctaAnimY = ObjectAnimator.ofFloat(
                binding.tvApply,
                "scaleY",
                ctaScaleY1,
                ctaScaleY2,
                ctaScaleY3,
            )
            ctaAnimX.repeatCount = ValueAnimator.INFINITE
            ctaAnimY.repeatCount = ValueAnimator.INFINITE
            playTogether(ctaAnimX, ctaAnimY)
            duration = 1300L
            interpolator = LinearInterpolator()
        }
    }

    private fun initView() {


        binding.radioView.ratio = ScreenUtil.getScreenRatio(requireContext())

        // The preview is set up only when a wallpaper arrived in the arguments.
        wallpaper?.let {
            binding.previewView.initPreviewLayout(lifecycle, it)
        }


        // Falls back to an empty title when the wallpaper, its section item or the title is null.
        binding.tvTitle.text = wallpaper?.sectionItem?.title.orEmpty()
        // Uses the app name as the author when the wallpaper or its author name is null.
        binding.tvAuthor.text = getString(  com.wallpapers.tech.hd.valvobex.R.string.watermark_author, wallpaper?.author?.name ?: getString(R.string.app_name))
        binding.tvApply.setOnClickListener {
            openWallpaperDetails()
        }
        binding.ivClose.setOnClickListener {
            // The result is sent before dismissing so the listener learns that the user closed the
            // dialog rather than chose apply.
            setFragmentResult(REQUEST_PUSH_CODE, bundleOf(RESULT_PUSH_CODE to CLOSE_PUSH_DIALOG))
            dismissSafely()
        }
        // The pulse is handed to an observer of the fragment lifecycle instead of being started
        // directly here.
        val ctaCTAnim = LifecycleAnimator(createCtaAnim())
        lifecycle.addObserver(ctaCTAnim)

    }

    private fun openWallpaperDetails() {
        setFragmentResult(REQUEST_PUSH_CODE, bundleOf(RESULT_PUSH_CODE to RESULT_TO_WALLPAPER_DETAILS))
        dismissSafely()
    }    /**view end*/


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.wallpapers.tech.hd.valvobex.R.style.TransparentFullscreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPushWallpaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.let {
            it.setCanceledOnTouchOutside(false) // 触摸控件外不消失
            it.setCancelable(false) // Back不返回
            it.window?.run {
                applyStatusBarColorToWindow()
                attributes.windowAnimations = com.wallpapers.tech.hd.valvobex.R.style.CenterDialogAnimationStyle
            }
        }

        // Must run before initView, which reads this field for the preview, title and author.
        wallpaper = arguments?.getParcelable("wallpaper")
        initView()
        initObserves()
    }

    private fun initObserves() {

    }

}
