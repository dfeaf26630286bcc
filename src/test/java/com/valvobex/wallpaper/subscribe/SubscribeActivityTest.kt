/*
 * Robolectric tests of the subscription screen and of the path from Play Billing purchases to the
 * remove-ads flag. SubscribeActivity is opened as the drawer opens it; its plan list is read, and
 * a purchase is attempted without a store. The other tests feed a BillingRepository's
 * purchased-SKU flows into RemoveAdsStateCollector through SubscriptionStateFlow. They then check
 * RemoveAdsCache, its stored value in SpUtils, and whether MyHistoryPlacement may still show.
 * setUp clears the shared repository, cancels any running cache job and drops the cached value, so
 * no test inherits another's state.
 */
package com.valvobex.wallpaper.subscribe

import android.app.Activity
import android.util.Base64
import android.widget.TextView
import app.ads.placement.MyHistoryPlacement
import app.billing.play.data.BillingDataSource
import app.data.RepositoryHolder
import app.geometry.AppScope
import app.subscribe.RemoveAdsCache
import app.subscribe.RemoveAdsStateCollector
import app.subscribe.SubscriptionStateFlow
import app.util.SpUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.valvobex.wallpaper.ui.subscribe.SubscribeActivity
import com.wallpapers.tech.hd.valvobex.R
import com.xm.play.billing.BillingRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SubscribeActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RepositoryHolder.repository = null
        RemoveAdsCache.job?.cancel()
        RemoveAdsCache.removeAdsValue = null
    }

    @After
    fun tearDown() {
        RemoveAdsCache.removeAdsValue = null
    }

    /**
     * Pumps the main looper, checks cond and sleeps 20 ms until the deadline, then checks once
     * more. With a cond that is always false, it simply pumps for the whole timeout.
     */
    private fun idleUntil(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (cond()) return true
            Thread.sleep(20)
        }
        return cond()
    }

    /** As the drawer does: SubscribeActivity.start(activity, source). */
    private fun openSubscribe(): SubscribeActivity {
        // A plain host activity, so start() runs from an ordinary Activity and its launch can be
        // read back from the host's shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubscribeActivity.start(host, "navi")
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(SubscribeActivity::class.java, intent).setup().get()
    }

    /**
     * Needs a bound view holder at every adapter position; an item not laid out makes the !! fail.
     */
    private fun SubscribeActivity.planTexts(): List<String> {
        val list = binding.subsRV
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.titleTV)!!.text.toString()
        }
    }

    @Test
    fun screenListsActivePlansWithConfigPrices() {
        val activity = openSubscribe()
        // The plan list is filled asynchronously, so this waits for the first items.
        assertTrue(idleUntil { activity.binding.subsRV.adapter!!.itemCount > 0 })
        val texts = activity.planTexts()
        assertEquals(3, texts.size)
        // Plans appear in this price order; the failure message is the row's own text.
        listOf("$2.99", "$6.99", "$29.99").forEachIndexed { i, price -> assertTrue(texts[i], texts[i].contains(price)) }
        assertTrue(activity.binding.subsRV.isShown)
        assertFalse(activity.binding.resultGroup.isShown)
    }

    @Test
    fun buyingWithoutPlayStoreShowsFailureAndLeavesRemoveAdsOff() {
        val activity = openSubscribe()
        assertTrue(idleUntil { activity.binding.subsRV.adapter!!.itemCount > 0 })
        // With no store reachable, the purchase can only fail, which shows the subscribe_fail
        // toast.
        activity.binding.continueLayout.performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(app.getString(R.string.subscribe_fail), ShadowToast.getTextOfLatestToast())
        assertFalse(RemoveAdsCache.isRemoveAds())
        assertFalse(SpUtils.getBoolean(RemoveAdsCache.KEY_REMOVE_ADS, false))
    }

    /** The splash's wiring: every configured SKU's purchased flow feeds the remove-ads collector. */
    private fun collectRemoveAds(repository: BillingRepository, skus: List<String>) =
        SubscriptionStateFlow(skus.map { repository.isSkuPurchased(it) }.toTypedArray())
            .onEach { RemoveAdsStateCollector(it)() }
            .launchIn(AppScope)

    @Test
    fun unpaidBillingTurnsStoredRemoveAdsOff() {
        // A subscription that was paid before has expired or been cancelled: the client reports no purchase.
        SpUtils.putBoolean(RemoveAdsCache.KEY_REMOVE_ADS, true)
        // The stored true alone makes the cache report remove-ads before billing reports anything.
        assertTrue(RemoveAdsCache.isRemoveAds())
        val source = BillingDataSource(app, AppScope, "")
        val repository = BillingRepository(source, AppScope)
        repository.addSkus(listOf(SKU), BillingClient.SkuType.SUBS)
        val job = collectRemoveAds(repository, listOf(SKU))
        // The collector sets the cache, then stores the value.
        assertTrue(idleUntil { !RemoveAdsCache.isRemoveAds() && !SpUtils.getBoolean(RemoveAdsCache.KEY_REMOVE_ADS, true) })
        // Cancelled so the collector stops running after the test ends.
        job.cancel()
    }

    @Test
    fun onlySignedAcknowledgedPurchaseTurnsRemoveAdsOnAndAdsStop() {
        // Test-only fake of a Play purchase: the purchase data signed with a key made here.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        val source = BillingDataSource(app, AppScope, Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP))
        val repository = BillingRepository(source, AppScope)
        repository.addSkus(listOf(SKU), BillingClient.SkuType.SUBS)
        val job = collectRemoveAds(repository, listOf(SKU))
        // Before any purchase, the history placement is still allowed to show.
        assertTrue(idleUntil { MyHistoryPlacement.canShow() })

        fun json(acknowledged: Boolean) = """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"$SKU",""" +
            """"purchaseTime":1,"purchaseState":0,"purchaseToken":"token-1","acknowledged":$acknowledged}"""
        // Signs the exact JSON bytes with SHA1withRSA and Base64-encodes the signature without
        // line breaks.
        fun signed(json: String) = Purchase(json, Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        })
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()

        // A forged signature, and a purchase the client could not acknowledge, leave remove-ads off.
        source.onPurchasesUpdated(ok, mutableListOf(Purchase(json(true), Base64.encodeToString(ByteArray(128), Base64.NO_WRAP))))
        source.onPurchasesUpdated(ok, mutableListOf(signed(json(false))))
        // Pumps for 500 ms, so any change from the two rejected purchases would have taken effect
        // before the check.
        idleUntil(500) { false }
        assertFalse(RemoveAdsCache.isRemoveAds())

        source.onPurchasesUpdated(ok, mutableListOf(signed(json(true))))
        assertTrue(idleUntil { RemoveAdsCache.isRemoveAds() })
        assertTrue(idleUntil { SpUtils.getBoolean(RemoveAdsCache.KEY_REMOVE_ADS, false) })
        // Once remove-ads is on, the history placement must no longer show.
        assertFalse(MyHistoryPlacement.canShow())
        job.cancel()
    }

    companion object {
        private const val SKU = "app_full_sub_weekly"
    }
}
