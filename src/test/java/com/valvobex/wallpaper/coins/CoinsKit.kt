package com.valvobex.wallpaper.coins

import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.kvstore.KeyValueStore
import app.data.RepositoryHolder
import app.listitem.CoinsCenterItem
import app.subscribe.RemoveAdsCache
import app.util.SpUtils
import com.valvobex.wallpaper.ApiServerRule
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInDialogFragment
import com.valvobex.wallpaper.ui.coins.adapter.CoinsCenterAdapter
import com.wallpapers.tech.hd.valvobex.R
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Test-side steps shared by the coins tests. */
object CoinsKit {
    /** Noon, [days] days ago. */
    fun daysAgo(days: Int) = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); add(Calendar.DAY_OF_YEAR, -days)
    }.timeInMillis

    /**
     * Runs the app's start path up to the main screen (ad config, remote config and billing are set up there).
     * Android's own code under Robolectric reads a paused clock that starts in 1970, while the app's code reads the
     * wall clock; the two are aligned first, as they are on a device. Robolectric runs every test in one process, so
     * the singletons a real process would start without are dropped first.
     */
    fun launchMain(): FragmentActivity {
        ApiServerRule.baseUrl
        RepositoryHolder.repository = null
        RemoveAdsCache.removeAdsValue = null
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        val main = AppStart.launchToMainScreen() as FragmentActivity
        idle()
        return main
    }

    /** The 7-day check-in the main screen pops up while today is unclaimed. */
    fun checkInPopup(main: FragmentActivity) = main.supportFragmentManager.findFragmentById(R.id.host)!!
        .childFragmentManager.fragments.filterIsInstance<ContinuousCheckInDialogFragment>()

    /** The main screen, with the check-in pop-up left with back as a user going elsewhere does. */
    fun startApp() {
        checkInPopup(launchMain()).forEach { it.requireDialog().onBackPressed() }
        idle()
    }

    /** Opens the coins center as the drawer's "get coins" item does. */
    fun openCoinsCenter(): CoinsCenterActivity {
        KeyValueStore.put("source", "navi")
        KeyValueStore.put("boolean_data", false)
        val activity = Robolectric.buildActivity(CoinsCenterActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle(steps: Int = 10) = repeat(steps) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

    /** The laid-out row of the first list item that matches (the native ad may still be inserted above it). */
    fun row(activity: CoinsCenterActivity, match: (CoinsCenterItem) -> Boolean): View {
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter as CoinsCenterAdapter
        while (true) {
            val position = adapter.currentList.indexOfFirst(match)
            check(position >= 0) { "no such row" }
            list.scrollToPosition(position)
            idle(2)
            if (adapter.currentList.indexOfFirst(match) == position) {
                return list.findViewHolderForAdapterPosition(position)!!.itemView
            }
        }
    }

    fun balance() = SpUtils.getInt("user_coins_balance", 0)
}
