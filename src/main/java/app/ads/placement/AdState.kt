package app.ads.placement

import kotlinx.coroutines.flow.MutableStateFlow
import app.ads.placement.consentGiven as consentGivenFlag
import app.ads.placement.personalizedAds as personalizedAdsFlag
import app.ads.placement.readyState as readyStateFlow
import app.ads.placement.sdkInitialized as sdkInitializedFlag

/**
 * The global ad gate over the start-up flags of AdKt: the SDKs have started and consent is given.
 * The remove-ads subscription is checked by each placement (see AdPlacement2.isEnabled), so a
 * placement that skips it can still load and show.
 */
object AdState {
    var sdkInitialized: Boolean by ::sdkInitializedFlag
    var consentGiven: Boolean by ::consentGivenFlag
    var personalizedAds: Boolean by ::personalizedAdsFlag

    /** Turns true once every ad SDK has finished starting. */
    val readyState: MutableStateFlow<Boolean> get() = readyStateFlow

    fun canShow(): Boolean = isReady()
}
