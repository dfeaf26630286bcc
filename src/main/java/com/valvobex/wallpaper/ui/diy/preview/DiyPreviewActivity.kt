/*
 * Shows a full-screen preview of a DIY wallpaper handed over through KeyValueStore, and lets the
 * user either save it or apply it. initView reads source, diy_type, diy_preview_mode and
 * diy_wallpaper from the store and wires up the buttons. initObserves uses the lateinit
 * diyWallpaper, so initView must run first. Saving goes through the ViewModel, whose loadingState
 * drives a loading dialog; on success it opens DiyCompleteActivity and finishes. Applying opens
 * DiyApplyDialogFragment instead, and a bottom native banner is bound on resume unless ads were
 * removed.
 */
package com.valvobex.wallpaper.ui.diy.preview

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.ext.dismissSafely as dismissDialog
import com.valvobex.view.hide as hideView
import app.ext.startActivitySafely as launchActivity
import app.ext.showSafely as showDialogFragment
import com.valvobex.view.show as showView
import app.ad.listener.AdEventLogger
import app.util.ScreenUtil
import app.ads.placement.DiyBottomNativeBanner
import app.ads.placement.DiyPreviewEnterInter
import app.ads.placement.NativeAdPlacement
import app.analytics.AnalyticsEvents
import app.util.applyStatusBarColorToActivity as setStatusBarTransparent
import app.kvstore.KeyValueStore
import app.diy.releaseDiyViews
import app.diy.setDiyStatusBarColor
import app.subscribe.RemoveAdsCache
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyPreviewBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.apply.DiyApplyDialogFragment
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity

class DiyPreviewActivity : BaseBindActivity<ActivityDiyPreviewBinding>() {

    /**
     * The default of 1 is reported as the "photo" source in initObserves.
     */
    private var diyType = 1
    private var source = ""                 // 栏目来源
    private lateinit var diyWallpaper: DiyWallpaper
    /**
     * Mode 2 shows only the Apply button and makes the status bar transparent. Any other value
     * shows the Cancel and Save buttons.
     */
    private var previewMode = 0
    private val viewModel by viewModels<DiyPreviewViewModel>()
    private var loadingDialog: LoadingDialog? = null
    private var diyApplyDialogFragment: DiyApplyDialogFragment? = null
    private val reportBundle = Bundle()

    private class DiyPreviewAdCallback(
        private val activity: BaseActivity,
        placement: NativeAdPlacement,
        private val container: ViewGroup,
    ) : AdEventLogger() {

        // Binds the banner into the container once the ad has loaded, but only while the activity
        // is resumed. A load that finishes while paused is not bound here.
        override fun logLoaded(oid: String) {
            if (!activity.isAtResume()) {
                return
            }
            with(DiyBottomNativeBanner) {
                bindView(activity.lifecycle, container)
            }
        }
    }

    private fun initDiyPreviewUI() {
        if (previewMode == 2) {
            binding.tvNegative.hideView()
            binding.tvPositive.hideView()
            binding.tvApply.showView()
        } else {
            binding.tvApply.hideView()
            binding.tvNegative.showView()
            binding.tvPositive.showView()
        }
    }

    override fun initView() {
        setDiyStatusBarColor()
        DiyPreviewEnterInter.showAd(this, false)
        source = KeyValueStore.getString("source", "")
        diyType = KeyValueStore.getInt("diy_type", 1)
        previewMode = KeyValueStore.getInt("diy_preview_mode", 0)
        // Only a missing (null) entry falls back to emptyDiyWallpaper(). A stored object of
        // another type would fail the cast.
        diyWallpaper = KeyValueStore.getObject("diy_wallpaper") as DiyWallpaper? ?: emptyDiyWallpaper()
        binding.flDiyPhone.ratio = ScreenUtil.getRatio(mContext)

        if (previewMode == 2) {
            this.setStatusBarTransparent()
        }

        binding.ivBack.setOnClickListener {
            AnalyticsEvents.logLayoutItemExtra("diy_preview", "back_click", reportBundle)
            finish()
        }
        binding.tvNegative.setOnClickListener {
            AnalyticsEvents.logLayoutItemExtra("diy_preview", "back_click", reportBundle)
            finish()
        }
        binding.tvPositive.setOnClickListener {
            saveDiyWallpaper()
        }
        binding.tvApply.setOnClickListener {
            applyDiyWallpaper()
        }
    }

    /**
     * Logs the same "back_click" event as both back buttons. It is logged after
     * super.onBackPressed() has already handled the back press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticsEvents.logLayoutItemExtra("diy_preview", "back_click", reportBundle)
    }

    override fun initObserves() {
        // Maps diyType to the analytics source label; for example, 3 becomes "4d", and any value
        // outside 1..4 becomes "unknown". Every later event on this screen reuses this bundle.
        reportBundle.putString("source", when(diyType) {
            1 -> "photo"
            2 -> "video"
            3 -> "4d"
            4 -> "gravity"
            else -> "unknown"
        })
        AnalyticsEvents.logLayoutItemExtra("diy_preview", "show", reportBundle)
        // Hands the wallpaper loaded in initView to the ViewModel before any button can trigger a
        // save or an apply.
        viewModel.curWallpaper = diyWallpaper
        // true shows a new LoadingDialog; false dismisses only the most recently created one.
        viewModel.loadingState.observe(this) {
            if (it) {
                showLoadingDialog()
            } else {
                loadingDialog?.dismissDialog()
            }
        }
        initDiyPreviewUI()
        binding.diyPreview.previewType = 1
        binding.diyPreview.initPreviewLayout(lifecycle, diyWallpaper)
    }

    override fun getViewBinding(): ActivityDiyPreviewBinding {
        return ActivityDiyPreviewBinding.inflate(layoutInflater, null, false)
    }

    override fun onResume() {
        super.onResume()
        releaseDiyViews()
        val container = binding.adLayout
        with(DiyBottomNativeBanner) {
            // With ads removed, nothing is done. Otherwise the container is added to nativeAdList.
            // While it has no children, a ready ad is bound at once; if none is ready, a callback
            // is registered and a load is started, so the bind happens later.
            if (!RemoveAdsCache.isRemoveAds()) {
                this@DiyPreviewActivity.nativeAdList.add(container)
                if (container.childCount <= 0) {
                    if (isAdReady()) {
                        bindView(lifecycle, container)
                    } else {
                        addListener(DiyPreviewAdCallback(this@DiyPreviewActivity, this, container))
                        showAd(this@DiyPreviewActivity)
                    }
                }
            }
        }
    }

    // 保存壁纸
    private fun saveDiyWallpaper() {
        // The result comes back in the callback, and only true leads on to the completion screen.
        viewModel.saveWallpaperToCache {
            saveDiyWallpaperResult(it)
        }
        AnalyticsEvents.logLayoutItemExtra("diy_preview", "save_click", reportBundle)
    }


    // 应用壁纸
    private fun applyDiyWallpaper() {
        val wallpaper = viewModel.getCurrentWallpaper()
        // Each tap creates a new fragment and keeps the reference. The wallpaper is passed under
        // the "arguments_args" key.
        diyApplyDialogFragment = DiyApplyDialogFragment().apply {
            arguments = bundleOf("arguments_args" to wallpaper)
        }
        diyApplyDialogFragment?.let {
            showDialogFragment(it, supportFragmentManager, TAG)
        }
    }

    private fun saveDiyWallpaperResult(isSuccess: Boolean) {
        // A failed save is ignored and the user stays on the preview.
        if (!isSuccess) {
            return
        }
        val wallpaper = viewModel.getCurrentWallpaper()
        val source = source
        val intent = Intent(this, DiyCompleteActivity::class.java)
        // The intent carries no extras. Source and wallpaper are written to KeyValueStore under
        // the same keys this screen read in initView.
        KeyValueStore.let {
            it.put("source", source)
            it.put("diy_wallpaper", wallpaper)
        }
        launchActivity(intent)
        // Finishing after the launch takes the preview off the back stack, so pressing back on the
        // completion screen does not return here.
        finish()
    }

    private fun showLoadingDialog() {
        // Each call creates a new dialog and overwrites the reference, so a later dismiss only
        // reaches the newest one.
        loadingDialog = LoadingDialog.newInstance(getString(R.string.save))
        loadingDialog?.let {
            showDialogFragment(it, supportFragmentManager, TAG)
        }
    }
}
