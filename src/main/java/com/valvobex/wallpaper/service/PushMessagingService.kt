/*
 * Receives Firebase Cloud Messaging callbacks. When the service is created it registers a
 * notification channel whose id, name and description come from string resources. When a new token
 * is issued it calls refreshPushToken() without passing the token it was given.
 */
package com.valvobex.wallpaper.service

import app.ext.createNotificationChannel
import app.sync.topic.refreshPushToken
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.wallpapers.tech.hd.valvobex.R

class PushMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        refreshPushToken()
    }

    override fun onMessageReceived(remoteMsg: RemoteMessage) {
    }

    override fun onDeletedMessages() {}

    override fun onCreate() {
        super.onCreate()
        applicationContext?.let {
            createNotificationChannel(
                it,
                getString(R.string.fcm_notification_channel_id),
                getString(R.string.fcm_notification_channel_name),
                getString(R.string.fcm_notification_channel_desc)
            )
        }
    }
}
