/*
 * Shows the screen that appears once a DIY wallpaper is finished, where the user can go back to
 * the DIY editor or move on to uploading. initView loads the source, type and wallpaper from
 * KeyValueStore, and initObserves then puts a type label in the analytics bundle. Every back route
 * (back icon, negative text, system back) reopens the DIY flow with the same wallpaper and
 * finishes this screen. The positive button writes the state back to the store before it opens
 * DiyUploadActivity. onResume fills the native ad slot unless ads have been removed.
 */
package com.valvobex.wallpaper.ui.diy.complete

import android.content.Intent
import android.os.Bundle
import app.ad.listener.AdEventLogger
import app.ads.placement.DiySaveEnterInter
import app.ads.placement.UnlockSuccessPageNative
import app.analytics.AnalyticsLogger.logEvent
import app.diy.getWallpaperType
import app.diy.openMyWallpaperDiy
import app.diy.releaseDiyViews
import app.diy.setDiyStatusBarColor
import app.kvstore.KeyValueStore
import app.subscribe.RemoveAdsCache
import app.ext.startActivityWithAnim
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyCompleteBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadActivity

class DiyCompleteActivity : BaseBindActivity<ActivityDiyCompleteBinding>() {

    private var source = ""
    /**
     * Falls back to 1 when the store has no diy_type, and is written back unchanged on upload.
     */
    private var diyType = 1
    private lateinit var diyWallpaper: DiyWallpaper

    /**
     * Shared by every analytics event on this screen, and holds only the source label that
     * initObserves sets.
     */
    private val reportBundle = Bundle()

    override fun getViewBinding(): ActivityDiyCompleteBinding {
        return ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)
    }

    /**
     * Needs initView to have assigned diyWallpaper first, because reading the lateinit field
     * earlier throws. The wallpaper type maps to a label, so 2 gives video, and any value outside
     * 1 to 4 gives unknown.
     */
    override fun initObserves() {
        reportBundle.putString(
            "source",
            when (diyWallpaper.getWallpaperType()) {
                1 -> "photo"
                2 -> "video"
                3 -> "4d"
                4 -> "gravity"
                else -> "unknown"
            }
        )
        logEvent("diy_result", "show", reportBundle)
    }

    override fun initView() {
        setDiyStatusBarColor()
        DiySaveEnterInter.showAd(this, false)
        source = KeyValueStore.getString("source", "")
        diyType = KeyValueStore.getInt("diy_type", 1)
        // A missing or null entry falls back to emptyDiyWallpaper, so diyWallpaper is always set
        // after this line.
        diyWallpaper = KeyValueStore.getObject("diy_wallpaper") as DiyWallpaper? ?: emptyDiyWallpaper()

        with(binding) {
            ivBack.setOnClickListener {
                diyCompleteAgain()
                logEvent("diy_result", "back_click", reportBundle)
            }
            tvNegative.setOnClickListener {
                diyCompleteAgain()
                logEvent("diy_result", "back_click", reportBundle)
            }
            tvPositive.setOnClickListener {
                uploadWallpaper()
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logEvent("diy_result", "back_click", reportBundle)
        // super.onBackPressed runs before the event is logged and the DIY flow is reopened, so the
        // editor opens while this screen is already closing.
        diyCompleteAgain()
    }

    override fun onResume() {
        super.onResume()
        releaseDiyViews()
        with(binding) {
            if (!RemoveAdsCache.isRemoveAds()) {
                nativeAdList.add(adLayout)
                // Binds only into an empty container, so coming back to a screen that already
                // shows an ad does not bind a second one.
                if (adLayout.childCount <= 0) {
                    if (UnlockSuccessPageNative.isAdReady()) {
                        UnlockSuccessPageNative.bindView(lifecycle, adLayout)
                    } else {
                        UnlockSuccessPageNative.addListener(object : AdEventLogger() {
                            override fun logLoaded(oid: String) {
                                // An ad that loads while this screen is not resumed is not bound
                                // by this listener.
                                if (!isAtResume()) return
                                UnlockSuccessPageNative.bindView(lifecycle, adLayout)
                            }
                        })
                        UnlockSuccessPageNative.showAd(this@DiyCompleteActivity)
                    }
                }
            }
        }
    }

    private fun uploadWallpaper() {
        logEvent("diy_result", "upload_click", reportBundle)
        val intent = Intent(this, DiyUploadActivity::class.java)
        // The upload screen reads its arguments from the key-value store, not from the intent.
        KeyValueStore.put("source", source)
        KeyValueStore.put("diy_type", diyType)
        // Writes back the values read in initView. Finishing afterwards removes this screen from
        // the back stack, so back from the upload screen does not return here.
        KeyValueStore.put("diy_wallpaper", diyWallpaper)
        startActivityWithAnim(this, intent)
        finish()
    }

    /**
     * Reopens the DIY editor with the current wallpaper and closes this screen.
     */
    private fun diyCompleteAgain() {
        openMyWallpaperDiy(mContext, diyWallpaper)
        finish()
    }
}
