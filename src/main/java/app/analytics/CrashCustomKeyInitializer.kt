package app.analytics

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

object CrashCustomKeyInitializer {

    /**
     * Tags later crash reports with crashType = CustomReport. Repeated calls overwrite the same
     * key.
     */
    suspend fun ignored() {
        Firebase.crashlytics.apply {
            setCustomKey("crashType", "CustomReport")
        }
    }
}
