/*
 * Shows a splash screen with a logo placed by screen height, waits for privacy consent when
 * required, then starts the view model and moves on to MainActivity. initView either starts the
 * view model directly or, after registering a "privacyPolicy" result listener, shows the consent
 * dialog and starts only on acceptance. initObserves hands the view model the "splash_inter" ad
 * loader as blockTask and mirrors its loading flag on the progress bar. The completion event
 * triggers gotoMain, and onDestroy clears blockTask.
 */
package com.valvobex.wallpaper.ui.splash

import android.content.Intent
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.getViewModelFactory
import app.ext.showSafely as showDialog
import app.ad.AdManager
import app.core.data.device.region.RegionUtils.isEu as showPrivacyDialog
import app.ad.AdManager.loadAd
import app.analytics.AnalyticsLogger.logEvent
import app.util.ScreenUtil
import app.util.SpUtils
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.databinding.ActivitySplashBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.privacy.PrivacyDialogFragment

class SplashActivity : BaseBindActivity<ActivitySplashBinding>() {

    private val viewModel: SplashViewModel by viewModels { getViewModelFactory() }

    override fun initView() {
        // A relaunch with no extras that only brings an existing task to the front closes this
        // splash instead of running it again.
        if (intent.extras == null && intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }

        // A failed lookup shows a toast and yields null, and a null logo also closes the activity.
        val drawable = try {
            ContextCompat.getDrawable(applicationContext, R.drawable.splash_logo)
        } catch (e: Exception) {
            Toast.makeText(
                applicationContext,
                "The app is incomplete. Please download the app from Google Play.",
                Toast.LENGTH_LONG
            ).show()
            null
        }
        if (drawable == null) {
            finish()
            return
        }

        binding.tvSplashLogo.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // For example, a 2000 px tall screen gives a top margin of 460 px.
            topMargin = (ScreenUtil.getScreenHeight(mContext) * MARGIN_TOP_PERCENT).toInt()
        }
        binding.tvSplashLogo.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)

        // Consent is asked only when this check passes and "privacy_policy_accepted" is not yet
        // stored as true.
        if (showPrivacyDialog(mContext) && !SpUtils.getBoolean(
                "privacy_policy_accepted",
                false
            )
        ) {
            supportFragmentManager.setFragmentResultListener(
                "privacyPolicy",
                this
            ) { _, result ->
                if (result.getBoolean("accepted")) {
                    viewModel.start(intent?.extras)
                }
            }

            PrivacyDialogFragment().showDialog(supportFragmentManager, TAG)
        } else {
            viewModel.start(intent?.extras)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to this activity's ad loader set in initObserves.
        viewModel.blockTask = null
    }

    override fun onResume() {
        super.onResume()
        logEvent("splash", "show")
    }

    override fun initObserves() {
        viewModel.blockTask = ::loadSplashInterAd
        viewModel.dataLoading.observe(this) {
            binding.loadingBar.isVisible = it
        }
        viewModel.dataLoadComplete.observe(this, EventObserver {
            gotoMain()
        })
    }

    private suspend fun loadSplashInterAd() {
        AdManager.loadAd(this, "splash_inter")
    }

    private fun gotoMain() {
        // Skips a second launch if the activity is already closing.
        if (isFinishing) return
        // Reads the activity's intent before the local val below shadows that name.
        val routeName = intent.getStringExtra("destination")
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("show_inter", true)
        intent.putExtra("destination", routeName)
        startActivity(intent)
        finish()
    }

    override fun getViewBinding(): ActivitySplashBinding =
        ActivitySplashBinding.inflate(layoutInflater)

    companion object {
        private const val MARGIN_TOP_PERCENT = 0.23f
    }
}
