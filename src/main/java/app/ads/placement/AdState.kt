package app.ads.placement

import app.subscribe.RemoveAdsCache
import kotlinx.coroutines.flow.MutableStateFlow
import app.ads.placement.consentGiven as consentGivenFlag
import app.ads.placement.personalizedAds as personalizedAdsFlag
import app.ads.placement.readyState as readyStateFlow
import app.ads.placement.sdkInitialized as sdkInitializedFlag

/**
 * The global ad gate over the start-up flags of AdKt: the SDKs have started, consent is given, and
 * the remove-ads subscription is off.
 */
object AdState {
    var sdkInitialized: Boolean by ::sdkInitializedFlag
    var consentGiven: Boolean by ::consentGivenFlag
    var personalizedAds: Boolean by ::personalizedAdsFlag

    /** Turns true once every ad SDK has finished starting. */
    val readyState: MutableStateFlow<Boolean> get() = readyStateFlow

    fun canShow(): Boolean = isReady() && !RemoveAdsCache.isRemoveAds()
}
