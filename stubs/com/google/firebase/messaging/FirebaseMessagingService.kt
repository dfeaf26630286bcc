// Stand-in for Firebase Cloud Messaging's service base class
// (com.google.firebase.messaging.FirebaseMessagingService). There is no push server: nothing
// delivers messages or tokens by itself; the app's subclass can be created and handed a
// RemoteMessage or a new token directly.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onDeletedMessages() {}

    open fun onNewToken(token: String) {}

    /** The messaging service offers no binding. */
    override fun onBind(intent: Intent?): IBinder? = null
}
