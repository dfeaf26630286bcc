/*
 * Robolectric tests of the push path that ends in a topic subscription. Creating
 * PushMessagingService must already have registered its notification channel, and a new token must
 * set the has_subscribe_topic preference once the main looper runs. The second test drives
 * TopicSubscriber directly and reads the main looper's idle state to tell whether a subscription
 * was posted. The first construction must leave work pending; a second one, after the flag is set,
 * must post nothing.
 */
package com.valvobex.wallpaper.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.sync.topic.TopicSubscriber
import app.util.SpUtils
import com.valvobex.wallpaper.service.PushMessagingService
import com.wallpapers.tech.hd.valvobex.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a stored value, so it is evaluated on each access rather than when the test
     * instance is built.
     */
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun newTokenSubscribesToTopicOnServiceChannel() {
        val service = Robolectric.buildService(PushMessagingService::class.java).create().get()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A null here would mean creating the service registered no channel under the id taken
        // from resources.
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.fcm_notification_channel_id)))

        assertFalse(SpUtils.getBoolean("has_subscribe_topic", false))
        service.onNewToken("token-1")
        // Runs the posted work so the subscription completes and the flag is written before the
        // check.
        mainLooper.idle()
        assertTrue(SpUtils.getBoolean("has_subscribe_topic", false))
    }

    @Test
    fun topicSubscriberSubscribesOnlyOnce() {
        // Drains anything already queued, so the isIdle checks below only see work posted by
        // TopicSubscriber.
        mainLooper.idle()
        TopicSubscriber()
        assertFalse(mainLooper.isIdle) // the subscription's completion is pending
        mainLooper.idle()
        assertTrue(SpUtils.getBoolean("has_subscribe_topic", false))

        TopicSubscriber()
        assertTrue(mainLooper.isIdle) // no second subscription was made
    }
}
