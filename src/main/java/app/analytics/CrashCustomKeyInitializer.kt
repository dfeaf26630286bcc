/*
 * A suspend function object that, when invoked, sets the Crashlytics custom key crashType to
 * CustomReport.
 */
package app.analytics

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class CrashCustomKeyInitializer : suspend () -> Unit {

    override suspend fun invoke() {
        Firebase.crashlytics.apply {
            setCustomKey("crashType", "CustomReport")
        }
    }
}
