/*
 * Supplies a fixed three-page ViewPager2 whose fragments come from the caller's factory by
 * position, with tab titles read once from string resources in the order DIY, saved, liked.
 * getTabText returns an empty string outside 0 to 2, e.g. position 3.
 */
package com.valvobex.wallpaper.ui.my

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.wallpapers.tech.hd.valvobex.R

class MyMainPagerAdapter(
    fragmentActivity: FragmentActivity,
    private val factory: (Int) -> Fragment
) : FragmentStateAdapter(fragmentActivity) {

    companion object {
        private const val ITEM_COUNT = 3
    }

    private val tabText = ArrayList<String>()

    init {
        tabText.add(fragmentActivity.getString(R.string.my_wallpaper_diy))
        tabText.add(fragmentActivity.getString(R.string.my_wallpaper_saved))
        tabText.add(fragmentActivity.getString(R.string.my_wallpaper_liked))
    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }

    override fun createFragment(position: Int): Fragment {
        return factory(position)
    }

    fun getTabText(position: Int): String {
        if (position < 0 || position >= tabText.size)
            return ""
        return tabText[position]
    }
}
