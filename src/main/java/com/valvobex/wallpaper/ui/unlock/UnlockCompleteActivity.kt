/*
 * Shows the screen that follows a wallpaper unlock and reports the user's choice back to the
 * caller. initView reads the unlock arguments from the key-value store, shows the enter
 * interstitial and logs a "show" event with a reason derived from the lock type. Closing through
 * the toolbar or back sets the "exit" result, apply sets the "apply" result, and history opens
 * MyWallpaperActivity after storing its arguments. On every resume, unless ads are removed, it
 * binds a native ad into adLayout, either at once if ready or through a load callback, and then
 * preloads the exit, apply and history placements.
 */
package com.valvobex.wallpaper.ui.unlock

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.analytics.buildLockedBundle
import app.analytics.buildUnlockBundle
import app.analytics.wallpaperBundle as buildWallpaperBundle
import androidx.core.os.bundleOf
import app.ext.startActivityWithAnim
import app.ad.listener.AdEventLogger
import app.kvstore.KeyValueStore
import app.diy.setDiyStatusBarColor
import app.subscribe.RemoveAdsCache
import app.analytics.AnalyticsEvents
import app.analytics.AnalyticsLogger
import app.ads.placement.MyHistoryPlacement
import app.ads.placement.NativeAdPlacement
import app.ads.placement.UnlockSuccessApplyInter
import app.ads.placement.UnlockSuccessEnterInter
import app.ads.placement.UnlockSuccessExitInter
import app.ads.placement.UnlockSuccessNativeAd
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.ActivityUnlockCompleteBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity

class UnlockCompleteActivity : BaseBindActivity<ActivityUnlockCompleteBinding>() {

    companion object {
        /**
         * Extra key under which setResultIntent stores the outcome string, either
         * RESULT_APPLY_CONFIRM_CODE or RESULT_SHOW_EXIT_AD.
         */
        const val RESULT_CODE = "result_code"
        const val RESULT_APPLY_CONFIRM_CODE = "apply"
        const val RESULT_SHOW_EXIT_AD = "exit"
        private const val TAG = "UnlockedSuccessDialog"
    }

    /**
     * Filled in initView from the stored args and used in every analytics bundle; when the args
     * are missing it stays null and the bundles fall back to empty ones.
     */
    private var wallpaper: Wallpaper? = null
    private var source: String = ""

    override fun getViewBinding(): ActivityUnlockCompleteBinding {
        return ActivityUnlockCompleteBinding.inflate(layoutInflater)
    }

    /**
     * Called from onResume, so the preload runs each time the screen comes back to the front, even
     * when ads are removed.
     */
    private fun prepareLoadAd() {
        UnlockSuccessExitInter.loadAd(this)
        UnlockSuccessApplyInter.loadAd(this)
        MyHistoryPlacement.loadAd(this)
    }

    /**
     * The result code is always RESULT_OK, and the outcome is told apart only by the string extra;
     * it is set before finish or super.onBackPressed so it is attached when the activity closes.
     */
    private fun setResultIntent(resultCode: String) {
        Intent().apply {
            putExtra(RESULT_CODE, resultCode)
            setResult(Activity.RESULT_OK, this)
        }
    }

    override fun initObserves() {
        binding.toolbar.setNavigationOnClickListener {
            AnalyticsEvents.logUnlockSuccessClose(wallpaper, "icon")
            setResultIntent(RESULT_SHOW_EXIT_AD)
            finish()
        }
        binding.ivHistory.setOnClickListener {
            AnalyticsLogger.logEvent(
                "unlock_success",
                "history_click",
                wallpaper?.let { buildWallpaperBundle(it, source) } ?: Bundle.EMPTY)
            val intent = Intent(this, MyWallpaperActivity::class.java)
            // The arguments travel through the store rather than the intent and are written before
            // the activity is started.
            KeyValueStore.put("my_wallpaper_args", MyWallpaperArgs("unlock_success", "Diy"))
            startActivityWithAnim(intent)
        }
        binding.tvApply.setOnClickListener {
            AnalyticsLogger.logEvent(
                "unlock_success",
                "apply_click",
                wallpaper?.let { buildWallpaperBundle(it, source) } ?: Bundle.EMPTY)
            setResultIntent(RESULT_APPLY_CONFIRM_CODE)
            finish()
        }
    }

    override fun initView() {
        setDiyStatusBarColor()
        // A missing entry stays null through the nullable cast, but a stored object of another
        // type would throw ClassCastException.
        val args = KeyValueStore.getObject("wallpaper_args_unlock") as WallpaperArgs?
        val isRemoveType =
            KeyValueStore.getBoolean("boolean_data", false)
        source = args?.source ?: ""
        wallpaper = args?.wallpaper

        UnlockSuccessEnterInter.showAd(this, false)
        val lock = wallpaper?.lock
        // Maps the numeric lock type to the reason reported with the show event
        val reason = when (lock?.type) {
            4 -> "gift"
            2 -> if (isRemoveType) "puzzle" else "coin"
            5 -> "puzzle"
            1 -> "reward"
            else -> "none"
        }
        // If wallpaper is null, both builders yield null and an empty bundle is used, so "reason"
        // is still logged.
        AnalyticsLogger.logEvent(
            "unlock_success",
            "show",
            ((if (isRemoveType) wallpaper?.buildLockedBundle(source)
            else wallpaper?.buildUnlockBundle(source)) ?: bundleOf()).apply {
                putString("reason", reason)
            }
        )
    }

    override fun onBackPressed() {
        // Logs the same "icon" close as the toolbar button.
        AnalyticsEvents.logUnlockSuccessClose(wallpaper, "icon")
        setResultIntent(RESULT_SHOW_EXIT_AD)
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        val adPlacement = UnlockSuccessNativeAd
        val adLayout = binding.adLayout
        // Only the native ad is skipped when ads are removed.
        if (!RemoveAdsCache.isRemoveAds()) {
            nativeAdList.add(adLayout)
            // A child means an ad view is already bound, so a later resume does not bind it again.
            if (adLayout.childCount <= 0) {
                if (adPlacement.isAdReady()) {
                    adPlacement.bindView(lifecycle, adLayout)
                } else {
                    // The listener is registered before showAd, so it is in place when the
                    // placement reports a load.
                    adPlacement.addListener(NativeAdLoadCallback(this, adPlacement, adLayout))
                    adPlacement.showAd(this)
                }
            }
        }
        prepareLoadAd()
    }

    /**
     * Binds the placement into group when a load is logged, but only while the activity is
     * resumed; a load that arrives while paused is dropped, and the next onResume binds it if
     * isAdReady, since the layout still has no child.
     */
    class NativeAdLoadCallback(
        private val activity: BaseActivity,
        private val placement: NativeAdPlacement,
        private val group: ViewGroup
    ) : AdEventLogger() {

        override fun logLoaded(oid: String) {
            if (!activity.isAtResume()) return
            placement.bindView(activity.lifecycle, group)
        }
    }
}
