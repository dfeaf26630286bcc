/*
 * Shows a promotion tab where both the background and a call-to-action button open an app store
 * listing for another wallpaper app. The referrer sent to the store and the analytics event depend
 * on which view was clicked. Each resume logs tab_show.
 */
package com.valvobex.wallpaper.ui.promotion

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvobex.wallpaper.misc.util.autoCleared
import app.ext.openGooglePlay as openAppStore
import app.analytics.AnalyticsLogger
import com.bumptech.glide.Glide
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.databinding.WallpaperPromotionFragmentBinding
import com.valvobex.wallpaper.ui.base.LogLifecycleFragment

class WallpaperPromotionFragment : LogLifecycleFragment() {

    private var binding by autoCleared<WallpaperPromotionFragmentBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WallpaperPromotionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logEvent("coolanime", "tab_show")
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide ties this load to the fragment's lifecycle, and skipMemoryCache(true) keeps the
        // background bitmap out of Glide's memory cache.
        Glide.with(this)
            .load(R.drawable.bg_wallpaper_promotion)
            .skipMemoryCache(true)
            .into(binding.bgIV)

        // One listener serves both views. A click on promotionCta uses the tab_button medium and
        // logs button_click; a click on the root uses tab_pic and logs pic_click.
        val clickListener = View.OnClickListener {
            // The referrer strings are passed already percent-encoded and differ only in their
            // utm_medium value.
            val ref = if (it == binding.promotionCta) {
                "utm_source%3Dwallpaper%26utm_medium%3Dcoolanime_tab_button"
            } else {
                "utm_source%3Dwallpaper%26utm_medium%3Dcoolanime_tab_pic"
            }
            openAppStore(
                it.context.applicationContext,
                "com.example.kawaii.wallpapers",
                ref
            )

            if (it == binding.promotionCta) {
                AnalyticsLogger.logEvent("coolanime", "button_click")
            } else {
                AnalyticsLogger.logEvent("coolanime", "pic_click")
            }
        }

        binding.root.setOnClickListener(clickListener)
        binding.promotionCta.setOnClickListener(clickListener)
    }
}
