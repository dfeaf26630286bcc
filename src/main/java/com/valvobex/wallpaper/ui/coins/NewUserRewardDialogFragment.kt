/*
 * Shows a full-screen dialog that cannot be cancelled and grants a new-user coin reward whose
 * amount and source come from the fragment arguments. The layout receives the view model through
 * data binding, and the view model does the claim. When the view model fires its start-animator
 * event, the fragment posts a fragment result with the reward value. It then counts the shown
 * balance up from balance minus reward to the current balance, fades the root out and dismisses
 * itself. The claim guard is reset each time the view is created.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.analytics.AnalyticsLogger
import app.util.StatusBarUtils
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.dismissSafely
import com.valvobex.wallpaper.getViewModelFactory
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.NewUserRewardDialogFragmentBinding

class NewUserRewardDialogFragment : DialogFragment() {

    /**
     * Request key and bundle key of the fragment result that is posted once the claim has been
     * saved.
     */
    companion object {
        const val NEW_USER_REWARD_CLAIMED = "new_user_reward_claimed"
        const val VALUE_CLAIMED = "value_claimed"
    }

    private var binding: NewUserRewardDialogFragmentBinding by autoCleared()

    /**
     * Scoped to this fragment, so each dialog instance gets its own view model and its own claim
     * guard.
     */
    private val viewModel: NewUserRewardViewModel by viewModels(
        ownerProducer = { this },
        factoryProducer = { getViewModelFactory() }
    )
    /**
     * Read from the arguments in onViewCreated; used both as the animation offset and as the
     * posted result value.
     */
    private var rewardValue = 0
    private var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentFullscreenDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With both cancel paths off, the back-key listener below in place, and no dismissal
        // elsewhere in this class, the dialog closes only after the balance animation ends.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)

        // Consume the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener { _, keyCode: Int, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NewUserRewardDialogFragmentBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Clears the guard that makes claim() ignore repeat taps, so a recreated view can be
        // claimed again.
        viewModel.hasBeingClaimEvent.value = false
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated runs before onResume, so source is already filled in from the arguments
        // when this logs.
        AnalyticsLogger.logEvent("new_reward_dialog", "show", bundleOf("source" to source))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.let {
            StatusBarUtils.applyStatusBarColorToWindow(it)
        }
        // Pushes the coin entry below the status bar by setting its top margin to the cached
        // status bar height.
        binding.fakeCoinsEntryLayout.apply {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = StatusBarUtils.cachedStatusBarHeight()
            layoutParams = lp
        }
        // Starts from whatever balance the LiveData holds now, or 0 if it has not emitted yet.
        binding.coinsBalanceTV.text = (viewModel.coinBalance.value ?: 0).toString()

        // Missing arguments give a reward of 0 and an empty source.
        rewardValue = arguments?.getInt("int_data", 0) ?: 0
        source = arguments?.getString("source", "") ?: ""
        binding.countTV.text = getString(R.string.special_reward_count, rewardValue)
        viewModel.setRewardValue(rewardValue)
        viewModel.source = source

        // The event fires only after the view model has saved the coins, so the result is posted
        // only for a completed claim.
        viewModel.startAnimatorEvent.observe(viewLifecycleOwner, EventObserver {
            startBalanceAnim()
            setFragmentResult(
                NEW_USER_REWARD_CLAIMED,
                bundleOf(VALUE_CLAIMED to rewardValue)
            )
        })
    }

    private fun startBalanceAnim() {
        binding.fakeCoinsEntryLayout.visibility = View.VISIBLE

        // The balance is read when the event fires and the reward is subtracted from it. For
        // example, a balance of 150 and a reward of 50 animate from 100 to 150.
        val endValue = viewModel.coinBalance.value ?: 0
        val startValue = endValue - rewardValue

        val coinsAnimator = ValueAnimator.ofInt(startValue, endValue).apply {
            addUpdateListener {
                // The animator can outlive the fragment, so the binding is touched only while it
                // is still added.
                if (!isAdded) return@addUpdateListener
                binding.coinsBalanceTV.text = it.animatedValue.toString()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // The fade runs after the count finishes, and isAdded is checked again inside it
                // because the fade ends later.
                override fun onAnimationEnd(animation: Animator) {
                    if (isAdded) {
                        binding.root.animate()
                            .alpha(0f)
                            .withEndAction {
                                if (!isAdded) return@withEndAction
                                this@NewUserRewardDialogFragment.dismissSafely()
                            }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        coinsAnimator.start()
    }
}
