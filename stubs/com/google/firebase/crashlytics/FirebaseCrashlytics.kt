// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics). There
// is no crash backend: the custom keys are kept in memory and a recorded exception goes to the
// device log (tag FirebaseCrashlytics) together with them.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics internal constructor() {

    private val customKeys = LinkedHashMap<String, String>()

    fun setCustomKey(key: String, value: String) {
        synchronized(customKeys) { customKeys[key] = value }
    }

    fun recordException(throwable: Throwable) {
        val keys = synchronized(customKeys) { customKeys.toString() }
        Log.e(TAG, "non-fatal exception, keys $keys", throwable)
    }

    internal companion object {
        private const val TAG = "FirebaseCrashlytics"

        val instance by lazy { FirebaseCrashlytics() }
    }
}
