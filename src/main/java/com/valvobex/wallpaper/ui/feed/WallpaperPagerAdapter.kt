/*
 * Supplies the top-level feed pages: home, video, parallax and gravity, plus a promotion page at
 * index 4 when a remote flag is "1" and a given package is not installed. The count is computed
 * when the adapter is built, which needs the fragment attached because requireContext throws
 * otherwise. updatePromotionTabStatus recomputes it later, and only the current page fragment is
 * resumed.
 */
package com.valvobex.wallpaper.ui.feed

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import app.ext.isPackageInstalled
import app.remote.config.RemoteConfigDefaults
import com.wallpapers.tech.hd.valvobex.R
import com.valvobex.wallpaper.ui.promotion.WallpaperPromotionFragment

@SuppressLint("WrongConstant")
class WallpaperPagerAdapter(
    private val fragment: Fragment
) : FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        const val GUIDE_THE_AMOUNT_PAGER_INDEX = 4
    }

    /**
     * The count is kept in a field, so getCount stays stable between updates and does not re-read
     * remote config or the install state on each call.
     */
    private var _count = computeCount()

    /**
     * 控制是否显示装机量Tab
     */
    private fun computeCount() : Int {
        return if (needShowPromotionTab()) 5 else 4
    }

    private fun needShowPromotionTab() : Boolean {
        // Any value other than "1" turns the promotion tab off without checking installed
        // packages.
        val isControlOn = RemoteConfigDefaults.getString("valvobex_install_tab") == "1"
        if (!isControlOn) {
            return false
        }
        val mLivePackageName = "com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex"
        val isLivePkgInstalled = mLivePackageName.isPackageInstalled(fragment.requireContext().applicationContext.packageManager)
        // The tab shows only while that package is not installed.
        return  !isLivePkgInstalled
    }

    override fun getCount(): Int {
        return _count
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for the position, so each
     * call builds a new instance; unknown positions fall back to the home page.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                HomeWallpapersFragment()
            }
            1 -> {
                VideoWallpapersFragment()
            }
            2 -> {
                ParallaxWallpapersFragment()
            }
            3 -> {
                GravityWallpapersFragment()
            }

            GUIDE_THE_AMOUNT_PAGER_INDEX -> {
                WallpaperPromotionFragment()
            }
            else -> {
                HomeWallpapersFragment()
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> {
                fragment.getString(R.string.home)
            }
            1 -> {
                fragment.getString(R.string.video)
            }
            2 -> {
                fragment.getString(R.string.parallax)
            }
            3 -> {
                fragment.getString(R.string.gravity)
            }
            GUIDE_THE_AMOUNT_PAGER_INDEX -> {
                fragment.getString(R.string.title_wallpaper_promotion_tab)
            }
            else -> "Undefined"
        }
    }

    /**
     * 重新计算promotion tab的展示状态
     */
    fun updatePromotionTabStatus() {
        val newCount = computeCount()
        // It notifies only when the count changes. For example, with the flag on, removing the
        // package moves the count from 4 to 5 and adds the promotion tab.
        if (_count != newCount) {
            _count = newCount
            notifyDataSetChanged()
        }
    }
}
