/*
 * Shows the subscription plans, starts a purchase for the chosen plan and switches to a result
 * view once the user is subscribed. Callers pass a source tag through start, and onCreate copies
 * it into the view model's extraBundle. The page's show, close and buy events are all logged with
 * that tag. initObserves links the view model's LiveData to the adapter and to which groups are
 * visible. It also ties the view model's billingRepository and a pulsing buy-button animation to
 * this activity's lifecycle. On the first window focus, adaptUI scrolls the plan list into view.
 */
package com.valvobex.wallpaper.ui.subscribe

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.analytics.AnalyticsLogger
import com.valvobex.wallpaper.getViewModelFactory
import app.ext.showToast
import app.util.StatusBarUtils
import com.valvobex.util.LifecycleAnimator
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.SubscribeActivityBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity

class SubscribeActivity : BaseBindActivity<SubscribeActivityBinding>() {

    private val viewModel by viewModels<SubscriptionViewModel> { getViewModelFactory(this) }

    /**
     * Set in initView; the list observer and the buy button both read it, and reading it before
     * that assignment throws.
     */
    private lateinit var adapter: SubscribeAdapter

    /**
     * Set in onCreate and read again in onDestroy for the close event.
     */
    private lateinit var source: String

    companion object {
        const val KEY_SOURCE = "source"

        fun start(activity: Activity, source: String) {
            val intent = Intent(activity, SubscribeActivity::class.java)
            intent.putExtra(KEY_SOURCE, source)
            activity.startActivity(intent)
        }
    }

    private var adaptedUI = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtils.applyStatusBarColorToActivity(this)

        // Falls back to "unknown" when the extra is missing, so every analytics event carries a
        // non-null source.
        source = intent?.getStringExtra(KEY_SOURCE) ?: "unknown"
        viewModel.extraBundle.putString(KEY_SOURCE, source)

        AnalyticsLogger.logEvent("subs_page", "show", bundleOf(
            KEY_SOURCE to source
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        AnalyticsLogger.logEvent("subs_page", "close", bundleOf(
            KEY_SOURCE to source
        ))
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus can be gained many times, but the flag makes adaptUI run only on the first gain,
        // when views are laid out and their heights are real.
        if (hasFocus && !adaptedUI) {
            adaptedUI = true
            adaptUI()
        }
    }

    override fun initObserves() {
        viewModel.items.observe(this) {
            adapter.submitList(it)
        }
        // When true, the plan list and buy button are hidden and the result group is shown; when
        // false, the reverse.
        viewModel.subscribed.observe(this) {
            binding.resultGroup.isVisible = it
            binding.subsRV.isVisible = !it
            binding.ctaGroup.isVisible = !it
        }
        viewModel.subscribeToastEvent.observe(this, EventObserver {
            showToast(it)
        })

        binding.closeIV.setOnClickListener {
            finish()
        }
        binding.continueLayout.setOnClickListener {
            // Does nothing while no plan is selected, for example while the list is still empty.
            val skus = adapter.getSelectedSku() ?: return@setOnClickListener
            viewModel.purchase(this, skus)

            AnalyticsLogger.logEvent("subs_page", "buy_button_click", bundleOf(KEY_SOURCE to source))
        }

        // Registered here so the billing repository receives this activity's lifecycle callbacks.
        lifecycle.addObserver(viewModel.billingRepository)

        lifecycle.addObserver(LifecycleAnimator(createCtaAnim()))
    }

    override fun initView() {
        adapter = SubscribeAdapter(viewModel)
        binding.subsRV.adapter = adapter
        // Turning off the item animator keeps the two notifyItemChanged calls on each selection
        // from animating the rows.
        binding.subsRV.itemAnimator = null
    }

    override fun getViewBinding() = SubscribeActivityBinding.inflate(layoutInflater)

    // Scrolls so that the middle of the plan list sits at the bottom edge of the visible area
    private fun adaptUI() {
        val contentHeight = binding.scrollView.height
        val subsTop = binding.subsRV.top
        val subsBottom = binding.subsRV.bottom
        // For example, with a scroll view 800 high and the list spanning 600 to 1200, the center
        // 900 minus 800 gives a scroll of 100. A result of zero or less means the center is
        // already visible, so nothing scrolls.
        val centerToScroll = (subsTop + subsBottom) / 2 - contentHeight
        if (centerToScroll > 0) {
            binding.scrollView.scrollTo(0, centerToScroll)
        }
    }

    /**
     * Each pass shrinks the button to 90% on both axes and back over 1300 ms at constant speed,
     * repeating forever. The set's duration applies to both animators, so they stay in step.
     */
    private fun createCtaAnim() = AnimatorSet().apply {
        val anim1 =ObjectAnimator.ofFloat(binding.continueLayout, "scaleX", 1.0f, 0.9f, 1.0f).apply {
            repeatCount = ObjectAnimator.INFINITE
        }
        val anim2 =ObjectAnimator.ofFloat(binding.continueLayout, "scaleY", 1.0f, 0.9f, 1.0f).apply {
            repeatCount = ObjectAnimator.INFINITE
        }
        playTogether(anim1, anim2)
        duration = 1300
        interpolator = LinearInterpolator()
    }
}
