/*
 * Shows the continuous check-in dialog, binding ContinuousCheckInViewModel to the layout and
 * listing check-in tasks in a RecyclerView. The view model drives it through events: loading and
 * showing a rewarded ad, closing through the nav controller, and starting the coin animation for a
 * task's adapter position. Each resume refreshes the check-in status, starts an endless rotation
 * of the light image and logs a show event with the balance; each pause cancels that rotation. The
 * coin animation sends five coins from the task's status icon to the balance icon, then counts the
 * balance up by the check-in reward.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.placement.ContinuousCoinsReward
import app.analytics.AnalyticsLogger
import app.listitem.CheckInAnimatorListener
import app.listitem.CheckInBalanceUpdateListener
import app.util.StatusBarUtils
import app.listitem.animateCoin
import com.valvobex.wallpaper.misc.util.autoCleared
import app.analytics.createCoinBundle
import com.valvobex.wallpaper.getViewModelFactory as defaultFactory
import com.valvobex.view.hide as hideView
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.ContinuousCheckInFragmentBinding
import com.valvobex.wallpaper.ui.coins.adapter.ContinuousCheckInDialogSubTasksAdapter
import com.wallpapers.tech.hd.valvobex.R

class ContinuousCheckInDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateView; the animation callback checks isAdded before touching it again.
     */
    var viewBinding: ContinuousCheckInFragmentBinding by autoCleared()
        private set

    /**
     * Scoped to this fragment and built by the factory from defaultFactory(this).
     */
    private val viewModel: ContinuousCheckInViewModel by viewModels { defaultFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ContinuousCheckInDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting viewmodel and the view lifecycle owner lets binding expressions in the layout
        // observe the view model's LiveData while the view exists.
        viewBinding = ContinuousCheckInFragmentBinding.inflate(inflater, container, false).apply {
            viewmodel = viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return viewBinding.root
    }

    /**
     * Paired with startLightRotation in onResume: each resume makes a new infinite animator, so
     * without this cancel an old one would keep spinning.
     */
    override fun onPause() {
        cancelLightRotation()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // 刷新连续签到状态
        viewModel.refreshContinuousCheckInStatus()
        // 启动光效旋转动画
        startLightRotation()

        // Falls back to 0 when no balance has been loaded yet.
        val coinNum = viewModel.coinBalance.value ?: 0
        AnalyticsLogger.logEvent(
            "continuous_dialog",
            "show",
            createCoinBundle(coinNum)
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            StatusBarUtils.applyStatusBarColorToWindow(window)
        }
        (viewBinding.fakeCoinsEntryLayout.layoutParams as ViewGroup.MarginLayoutParams).also {
            it.topMargin = StatusBarUtils.cachedStatusBarHeight()
            viewBinding.fakeCoinsEntryLayout.layoutParams = it
        }
        // Shows the balance known at this point, or 0 if it is null.
        viewBinding.coinsBalanceTV.text = (viewModel.coinBalance.value ?: 0).toString()
        setupAdapter()
        registerObservers()
    }

    /**
     * 取消光效动画
     */
    private fun cancelLightRotation() {
        lightRotationAnimator?.cancel()
        lightRotationAnimator = null
    }

    /**
     * Observed with the view lifecycle owner, so these observers are removed when the dialog's
     * view is destroyed.
     */
    private fun registerObservers() {
        viewModel.fillContinuousCheckInRewardedAdEvent.observe(viewLifecycleOwner, EventObserver {
            ContinuousCoinsReward.loadAd(requireActivity())
        })
        viewModel.closeEvent.observe(viewLifecycleOwner, EventObserver {
            findNavController().popBackStack()
        })
        viewModel.showAdEvent.observe(viewLifecycleOwner, EventObserver {
            ContinuousCoinsReward.showAd(requireActivity())
        })
        // The event's value is the adapter position of the task that was checked in.
        viewModel.startCheckedInAnimatorEvent.observe(viewLifecycleOwner, EventObserver {
            startCheckedInAnimator(it)
        })

    }

    private fun setupAdapter() {
        viewBinding.continuousCheckTasksRV.run {
            adapter = ContinuousCheckInDialogSubTasksAdapter()

            // The lookup is set only when the layout manager is a GridLayoutManager; the item at
            // position 6 takes two spans and every other item one.
            layoutManager.let {
                if (it is GridLayoutManager) {
                    it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return if (position == 6) 2 else 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the running rotation so cancelLightRotation can stop it; null while none runs.
     */
    private var lightRotationAnimator: ValueAnimator? = null

    /**
     * 播放金币飞向金币余额图标的动画
     */
    private fun startCheckedInAnimator(position: Int) {
        // Returns without animating or counting if that position has no bound view holder of this
        // type, for example when it is scrolled off screen.
        val viewHolder = viewBinding.continuousCheckTasksRV.findViewHolderForAdapterPosition(position)
            as? ContinuousCheckInDialogSubTasksAdapter.ContinuousCheckInSubTasksViewHolder ?: return


        // getLocationOnScreen gives the top-left corner, so half the size is added to reach the
        // centre: left 100 and width 40 give x 120.
        val startLocation = viewHolder.statusIV.run {
            IntArray(2).apply {
                getLocationOnScreen(this)
                this[0] += this@run.width / 2
                this[1] += this@run.height / 2
            }
        }

        val endLocation = viewBinding.coinIV.run {
            IntArray(2).apply {
                getLocationOnScreen(this)
                this[0] += this@run.width / 2
                this[1] += this@run.height / 2
            }
        }
        // Inside with, width is the status icon's width; the five calls differ only in their last
        // two arguments, which are -width, -width/2, default, width/2 and width.
        with(viewHolder.statusIV) {
            viewBinding.animIV.animateCoin(startLocation, endLocation, 1080f, -width, -width)
            viewBinding.anim2IV.animateCoin(startLocation, endLocation, 1080f, -width/2, -width/2)
            viewBinding.anim3IV.animateCoin(startLocation, endLocation, 1080f)
            viewBinding.anim4IV.animateCoin(startLocation, endLocation, 1080f, width/2, width/2)
            // Only the fifth coin has a completion block, so the count-up starts when it finishes;
            // the isAdded check stops work once the fragment has left its activity.
            viewBinding.anim5IV.animateCoin(startLocation, endLocation, 1080f, width, width) {
                if (!isAdded) return@animateCoin
                viewBinding.anim5IV.hideView()
                val srcCoinNum = viewModel.coinBalance.value ?: 0
                val deltaCoinNum = viewModel.continuousCheckInValue.value ?: 0
                // The balance already includes the reward, so it counts from balance minus reward
                // up to balance: 150 with reward 30 runs 120 to 150, and null values count as 0.
                ValueAnimator.ofInt(srcCoinNum - deltaCoinNum, srcCoinNum).apply {
                    addUpdateListener(CheckInBalanceUpdateListener(this@ContinuousCheckInDialogFragment))
                    addListener(CheckInAnimatorListener(this@ContinuousCheckInDialogFragment))
                }.start()
            }
        }
    }

    /**
     * 启动光效图片的旋转动画
     */
    private fun startLightRotation() {
        // Turns the light image 0 to 360 degrees at a linear rate, 10 seconds a turn, repeating
        // until cancelLightRotation cancels it.
        lightRotationAnimator = ObjectAnimator.ofFloat(
            viewBinding.lightIV,
            "rotation",
            0f,
            360f
        ).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            duration = 10000L
            start()
        }
    }
}
