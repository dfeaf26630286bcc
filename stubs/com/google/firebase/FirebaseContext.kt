// Stand-in part of Firebase: where the stand-in Firebase parts that are reached without a Context
// (FirebaseRemoteConfig.getInstance() reading the app's XML defaults, FirebaseMessaging's token)
// find the application. The real SDK is handed it by a start-up provider merged into the app's
// manifest; here it is asked of the process's ActivityThread, which holds the Application.
package com.google.firebase

import android.content.Context

internal object FirebaseContext {
    val application: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
