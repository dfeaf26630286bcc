/*
 * Full-screen, non-cancelable dialog shown when a puzzle is completed, with the coin balance, the
 * unlocked image, the grade and the reward amount. The first tap on the pulsing action button
 * animates the reward into the balance and reveals the Continue button. Later taps send a
 * get-rewards result to the host through the fragment-result API, keyed by PUZZLE_REQUEST_CODE.
 * The host's reply comes back through PuzzleSharedViewModel events, which update the button state
 * and animate the balance again. Continue sends a continue result and dismisses the dialog.
 */
package com.valvobex.wallpaper.ui.puzzle.complete

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely as dismissFragment
import com.valvobex.view.show as showView
import app.analytics.AnalyticsEvents
import app.util.ScreenUtil
import com.bumptech.glide.Glide
import com.valvobex.util.LifecycleAnimator
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.DialogPuzzleCompleteBinding
import com.valvobex.wallpaper.ui.base.TransparentFullscreenDialogFragment
import com.valvobex.wallpaper.ui.puzzle.PuzzleSharedViewModel
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.args.PuzzleCompleteArgs

class PuzzleCompleteDialogFragment : TransparentFullscreenDialogFragment() {
    private var binding by autoCleared<DialogPuzzleCompleteBinding>()

    private val sharedViewModel: PuzzleSharedViewModel by activityViewModels()

    private var args: PuzzleCompleteArgs? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DialogPuzzleCompleteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog; within this class, only
        // exitDialog dismisses it.
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnCancelListener { }
        }
        // Without this parcelable, initView returns early, and the show and click analytics calls
        // are skipped.
        args = arguments?.getParcelable("arguments_args")

        initView()
        initObserves()

        // 上报奖励弹窗展示的埋点
        args?.let {
            AnalyticsEvents.logLayoutItemExtra(
                "puzzle_reward",
                "show",
                it.puzzleExtra
            )
        }
    }

    private fun initView() {
        val args = this.args ?: return

        binding.coinLayout.setBalanceText(args.totalCoin.toString())
        binding.cardUnlock.ratio = ScreenUtil.getScreenRatio(requireContext())
        Glide.with(requireActivity())
            .load(args.imgUri)
            .skipMemoryCache(true)
            .into(binding.ivUnlockImage)
        binding.tvGrade.text = args.grade.toString()
        binding.tvCoin.text = getString(R.string.value, args.rewardCoin)

        // The pulsing button animation is handed to LifecycleAnimator together with this
        // fragment's lifecycle.
        lifecycle.addObserver(LifecycleAnimator(createCtaAnim()))
    }

    private fun initObserves() {
        // For an extra reward, the button returns to the "get more" text in state 0, and the
        // balance animates from the pair's first and second values.
        sharedViewModel.getMoreRewardEvent.observe(this, EventObserver {
            binding.actionAdView.buttonText = getString(R.string.puzzle_complete_get_more)
            binding.actionAdView.setCurrentBavState(0)

            binding.coinLayout.startAnimeBalance(
                lifecycleScope,
                it.first,
                it.second,
                200L
            ) {}
        })
        // Lets the host drive the action button's state directly, for example after it has handled
        // RESULT_GET_REWARDS.
        sharedViewModel.getMoreStateEvent.observe(this, EventObserver {
            binding.actionAdView.setCurrentBavState(it)
        })
        binding.coinLayout.coinLayoutClick = { }

        binding.tvContinue.setOnClickListener { exitDialog() }

        binding.actionAdView.onButtonClickListener = { onGetReward() }
    }

    private fun createCtaAnim(): AnimatorSet {
        val animSet = AnimatorSet()
        val scaleX: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.actionAdView, "scaleX", 1f, 0.9f, 1f)
        val scaleY: ObjectAnimator =
            ObjectAnimator.ofFloat(binding.actionAdView, "scaleY", 1f, 0.9f, 1f)
        // -1 is ValueAnimator.INFINITE, so each 1300 ms pulse (scale 1 to 0.9 to 1) repeats until
        // the animator is stopped.
        scaleX.repeatCount = -1
        scaleY.repeatCount = -1
        animSet.playTogether(scaleX, scaleY)
        animSet.duration = 1300
        animSet.interpolator = LinearInterpolator()

        return animSet
    }

    private fun onGetReward() {
        val type: String
        // tvContinue becomes visible only in the first click's completion lambda, so its
        // visibility separates that first click from later "get more" clicks; isShown also
        // requires every ancestor view to be visible.
        if (binding.tvContinue.isShown) {
            type = "get_more_click"
            // 点击获取更多奖励
            binding.actionAdView.setCurrentBavState(2)
            // The button stays in state 2 until getMoreStateEvent or getMoreRewardEvent sets a new
            // state.
            setFragmentResult(
                PUZZLE_REQUEST_CODE,
                Bundle().apply { putString(PUZZLE_RESULT_CODE, RESULT_GET_REWARDS) }
            )
        } else {
            type = "get_rewards_click"
            // If args is missing, both values fall back to 0.
            binding.coinLayout.startAnimeBalance(
                lifecycleScope,
                args?.totalCoin ?: 0,
                args?.rewardCoin ?: 0,
                200L
            ) {
                // This lambda, passed to startAnimeBalance, switches the dialog into its "get
                // more" mode, which the isShown check above relies on.
                binding.tvContinue.showView()
                binding.actionAdView.buttonText = getString(R.string.puzzle_complete_get_more)
                binding.actionAdView.setCurrentBavState(0)
                binding.actionAdView.clearAnimation()
            }
        }

        args?.let {
            AnalyticsEvents.logLayoutItemExtra("puzzle_reward", type, it.puzzleExtra)
        }
    }

    private fun exitDialog() {
        // Bundle.EMPTY ensures the continue click is still logged when args is missing.
        val extra = args?.puzzleExtra ?: Bundle.EMPTY
        AnalyticsEvents.logLayoutItemExtra("puzzle_reward", "continue_click", extra)
        setFragmentResult(
            PUZZLE_REQUEST_CODE,
            bundleOf(PUZZLE_RESULT_CODE to RESULT_CONTINUE),
        )
        dismissFragment()
    }

    companion object {
        /**
         * Request key the host listens on; the PUZZLE_RESULT_CODE entry carries either
         * RESULT_GET_REWARDS or RESULT_CONTINUE.
         */
        const val PUZZLE_REQUEST_CODE = "puzzle_request_code"
        const val PUZZLE_RESULT_CODE = "puzzle_result_code"
        const val RESULT_GET_REWARDS = "get_rewards"
        const val RESULT_CONTINUE = "result_continue"
    }
}
