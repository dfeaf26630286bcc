// Stand-in for Firebase Cloud Messaging's client (com.google.firebase.messaging.FirebaseMessaging).
// There is no push server: a topic subscription completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.CompletedTask
import com.google.android.gms.tasks.Task

class FirebaseMessaging private constructor() {

    fun subscribeToTopic(topic: String): Task<Void?> = CompletedTask<Void?>()

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
