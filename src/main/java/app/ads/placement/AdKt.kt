/*
 * Holds process-wide ad readiness flags, a coroutine scope and a readiness StateFlow. It also
 * turns AdManager's callback-based loading into a suspend call that registers a one-shot listener,
 * waits for it, then removes it.
 */
@file:JvmName("AdKt")

package app.ads.placement

import android.app.Activity
import app.ad.AdManager
import app.ad.listener.AdEventLogger
import app.geometry.AppCoroutines
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Volatile
var sdkInitialized = false

@Volatile
var consentGiven = false

@Volatile
var personalizedAds = false

/**
 * True only when all three flags are set.
 */
fun isReady() = sdkInitialized && consentGiven && personalizedAds


val scope = AppCoroutines.createScope()


/**
 * Seeded once from isReady(); later writes to the flags do not update it.
 */
val readyState: MutableStateFlow<Boolean> = MutableStateFlow(isReady())

/**
 * 挂起加载广告
 *
 * @return 是否加载成功
 */
suspend fun AdManager.suspendLoad(activity: Activity, oid: String): Boolean {
    if (!hasValidAd(oid)) return false
    if (isAdLoaded(oid)) return true
    var listener: AdEventLogger? = null
    // Only logLoaded resumes true and logFailed resumes false; the continuation resumes once.
    val loaded = suspendCoroutine<Boolean> { cont ->
        val callback = object : AdEventLogger() {
            override fun logFailed(oid: String, errorMsg: String) {
                cont.resume(false)
            }

            override fun logLoaded(oid: String) {
                cont.resume(true)
            }
        }
        listener = callback
        addListener(oid, callback)
        // If loadAd does not start a load, resume at once with the current loaded state instead of
        // waiting for a callback.
        if (!loadAd(activity, oid)) {
            cont.resume(isAdLoaded(oid))
        }
    }
    listener?.let { removeListener(oid, it) }
    return loaded
}
