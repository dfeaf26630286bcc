package app.sync.topic

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.ui.splash.SplashActivity
import com.wallpapers.tech.hd.valvobex.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope

/**
 * The topic every install subscribes to, so a push sent to it reaches all users.
 */
private const val PUSH_TOPIC = "all"

/**
 * Loads the task's large icon and big picture together. Either is null when its load failed.
 */
suspend fun downloadImages(task: LocalNotificationTask, context: Context): Pair<Bitmap?, Bitmap?> {
    val largeIconRef = Ref.ObjectRef<Bitmap?>()
    val bigPictureRef = Ref.ObjectRef<Bitmap?>()
    coroutineScope {
        DownloadImagesJob(this, largeIconRef, bigPictureRef, task, context).run()
    }
    return Pair(largeIconRef.element, bigPictureRef.element)
}

/**
 * A notice on the local_notification channel. Tapping it starts the app from the splash, which
 * passes destination on to the main screen, and that opens the coins center.
 */
fun buildNotification(
    context: Context,
    title: String,
    text: String,
    largeIcon: Bitmap?,
    bigPicture: Bitmap?
): Notification {
    val intent = Intent(context, SplashActivity::class.java)
    intent.putExtra(LocalNotificationTask.DESTINATION, LocalNotificationTask.COIN_CENTER)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val contentIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val builder = NotificationCompat.Builder(context, "local_notification")
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(title)
        .setContentText(text)
        .setLargeIcon(largeIcon)
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
    // Without a picture the notice shows as plain title and text.
    if (bigPicture != null) {
        builder.setStyle(
            NotificationCompat.BigPictureStyle()
                .bigPicture(bigPicture)
                .setSummaryText(text)
        )
    }
    return builder.build()
}

/**
 * The outcome is stored by SubscribeTopicListener under has_subscribe_topic.
 */
@Suppress("UNCHECKED_CAST")
fun subscribeTopic() {
    // The listener is a raw OnCompleteListener; it reads only isSuccessful.
    FirebaseMessaging.getInstance().subscribeToTopic(PUSH_TOPIC)
        .addOnCompleteListener(SubscribeTopicListener.instance as OnCompleteListener<Void?>)
}

/**
 * A new token is a new registration, which holds no topic subscription yet, so the topic is
 * subscribed again.
 */
fun refreshPushToken() {
    subscribeTopic()
}
