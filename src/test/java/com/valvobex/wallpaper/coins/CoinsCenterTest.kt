package com.valvobex.wallpaper.coins

import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.kvstore.KeyValueStore
import app.listitem.VipTaskItem
import app.listitem.LuckySpinItem
import app.listitem.ContinuousCheckInItem
import app.listitem.DailyCheckInItem
import app.listitem.WatchAdItem
import app.remote.config.RemoteConfigDefaults
import app.subscribe.RemoveAdsCache
import app.util.SpUtils
import com.valvobex.wallpaper.coins.CoinsKit.balance
import com.valvobex.wallpaper.coins.CoinsKit.daysAgo
import com.valvobex.wallpaper.coins.CoinsKit.idle
import com.valvobex.wallpaper.coins.CoinsKit.openCoinsCenter
import com.valvobex.wallpaper.coins.CoinsKit.row
import com.valvobex.wallpaper.coins.CoinsKit.startApp
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.coins.NewUserRewardDialogFragment
import com.valvobex.wallpaper.ui.coins.WatchMoreDialogFragment
import com.valvobex.wallpaper.ui.coins.WatchVideoDialogFragment
import com.valvobex.wallpaper.ui.coins.adapter.CoinsCenterAdapter
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The coins center's jobs, driven through CoinsCenterActivity; amounts are those of res/raw/coin_config.json. */
@RunWith(RobolectricTestRunner::class)
class CoinsCenterTest {

    @Test
    fun listsTheTasksOfCoinConfig() {
        startApp()
        val activity = openCoinsCenter()
        val items = (activity.requireViewById<RecyclerView>(R.id.recyclerView).adapter as CoinsCenterAdapter).currentList
        // The VIP row follows the remote setting coin_center_vip_task ("1" by default).
        assertEquals(RemoteConfigDefaults.getString("coin_center_vip_task") == "1", items.first() is VipTaskItem)
        assertEquals("Check in 7 days in a row", items.filterIsInstance<ContinuousCheckInItem>().single().title)
        assertEquals(7, items.filterIsInstance<ContinuousCheckInItem>().single().subTasks!!.size)
        assertEquals(30, items.filterIsInstance<WatchAdItem>().single().index)
        assertEquals(20, items.filterIsInstance<DailyCheckInItem>().single().count)
        assertEquals(1, items.count { it is LuckySpinItem })
    }

    @Test
    fun watchingAnAdAddsTheTaskCoins() {
        startApp()
        val activity = openCoinsCenter()
        val before = balance()
        row(activity) { it is WatchAdItem }.requireViewById<View>(R.id.adCta).performClick()
        idle()
        assertEquals(before + 30, balance())
        // The reward is followed by the offer to watch one more, which pays the same again.
        activity.supportFragmentManager.fragments.filterIsInstance<WatchMoreDialogFragment>().single()
            .requireView().requireViewById<View>(R.id.okTV).performClick()
        idle()
        assertEquals(before + 60, balance())
    }

    @Test
    fun openedFromAnUnlockDialogItOffersAVideoThatPays() {
        startApp()
        SpUtils.putBoolean("coin_new_user_reward_claimed", true)
        // As the "not enough coins" dialog opens it.
        KeyValueStore.put("source", "unlock")
        KeyValueStore.put("boolean_data", true)
        val activity = Robolectric.buildActivity(CoinsCenterActivity::class.java).setup().get()
        // The tasks load off the main thread; the prompt follows them.
        val prompts = { activity.supportFragmentManager.fragments.filterIsInstance<WatchVideoDialogFragment>() }
        repeat(50) { if (prompts().isEmpty()) { idle(1); Thread.sleep(20) } }
        val prompt = prompts().single()
        val before = balance()
        prompt.requireView().requireViewById<View>(R.id.okTV).performClick()
        idle()
        assertEquals(before + 30, balance())
    }

    @Test
    fun dailyCheckInPaysOnceADay() {
        startApp()
        val activity = openCoinsCenter()
        val before = balance()
        val cta = row(activity) { it is DailyCheckInItem }.requireViewById<View>(R.id.checkInCta)
        assertEquals(View.VISIBLE, cta.visibility)
        cta.performClick()
        idle()
        assertEquals(before + 20, balance())
        assertTrue(SpUtils.getLong("last_daily_check_in_time", 0L) > 0L)
        assertEquals(View.GONE, cta.visibility)
        activity.finish()
        val again = openCoinsCenter()
        assertEquals(View.GONE, row(again) { it is DailyCheckInItem }.requireViewById<View>(R.id.checkInCta).visibility)
    }

    @Test
    fun dailyCheckInWithoutNetworkSaysSoAndPaysNothing() {
        startApp()
        val activity = openCoinsCenter()
        val before = balance()
        val cta = row(activity) { it is DailyCheckInItem }.requireViewById<View>(R.id.checkInCta)
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        cta.performClick()
        idle()
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast())
        assertEquals(before, balance())
        assertEquals(0L, SpUtils.getLong("last_daily_check_in_time", 0L))
    }

    @Test
    fun continuousCheckInCountsTheNextDayAndPaysIt() {
        // Day 1 was checked in yesterday.
        SpUtils.putInt("continuous_check_in_days", 1)
        SpUtils.putLong("last_continuous_check_in_time", daysAgo(1))
        startApp()
        val activity = openCoinsCenter()
        val before = balance()
        val cta = row(activity) { it is ContinuousCheckInItem }.requireViewById<View>(R.id.continuousCheckInCta)
        cta.performClick()
        idle()
        assertEquals(2, SpUtils.getInt("continuous_check_in_days", 0))
        assertEquals(before + 15, balance())
        assertEquals(View.GONE, cta.visibility)
    }

    @Test
    fun newUserGiftPaysOnce() {
        startApp()
        assertEquals(100, RemoteConfigDefaults.getInt("coin_new_user_reward"))
        val activity = openCoinsCenter()
        val before = balance()
        val gift = activity.supportFragmentManager.fragments.filterIsInstance<NewUserRewardDialogFragment>().single()
        val cta = gift.requireView().requireViewById<View>(R.id.ctaTV)
        cta.performClick()
        cta.performClick()
        idle(30)
        assertEquals(before + 100, balance())
        assertTrue(SpUtils.getBoolean("coin_new_user_reward_claimed", false))
        activity.finish()
        val again = openCoinsCenter()
        assertTrue(again.supportFragmentManager.fragments.none { it is NewUserRewardDialogFragment })
    }

    @Test
    fun vipTaskOpensSubscribe() {
        startApp()
        val activity = openCoinsCenter()
        row(activity) { it is VipTaskItem }.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SubscribeActivity::class.java.name, started.component!!.className)
        assertEquals("coin_center", started.getStringExtra(SubscribeActivity.KEY_SOURCE))
    }

    @Test
    fun finishesItselfWhileRemoveAdsIsOn() {
        startApp()
        // Set by the test only: nothing in the app grants the subscription.
        RemoveAdsCache.removeAdsValue = true
        assertTrue(openCoinsCenter().isFinishing)
        RemoveAdsCache.removeAdsValue = false
        assertFalse(openCoinsCenter().isFinishing)
    }
}
