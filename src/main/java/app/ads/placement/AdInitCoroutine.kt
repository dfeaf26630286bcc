/*
 * Starts the ad SDKs, then prepares the native and banner placements. The suspend extension first
 * clears three AdState flags. On the IO dispatcher it then optionally registers a test device,
 * disables AdFlags, installs LayoutItemLogger as AdManager's event listener and initializes the
 * Google, Audience Network and AppLovin SDKs. The prepare calls run only after that block returns.
 */
package app.ads.placement

import android.content.Context
import android.provider.Settings
import app.ext.isPackageInstalled
import util.text.toSignature as md5
import app.ad.AdManager
import app.ads.util.AdFlags
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AdPlacement.Companion.init(context: Context) {

    // These flags are cleared before any SDK work; only consentGiven is set again in this
    // function.
    AdState.sdkInitialized = false
    AdState.consentGiven = false
    AdState.personalizedAds = false

    withContext(Dispatchers.IO) {
        // 配置 test device id
        val testDeviceId = try {
            val packageManager = context.packageManager
            if (isPackageInstalled("com.willme.topactivity", packageManager)) {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                    ?.let { md5(it).uppercase(Locale.ENGLISH) }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        if (testDeviceId != null) {
            val config =
                RequestConfiguration.Builder().setTestDeviceIds(listOf(testDeviceId)).build()
            MobileAds.setRequestConfiguration(config)
        }

        AdFlags.enabled = false
        AdManager.eventListener = LayoutItemLogger

        MobileAds.initialize(context, GmsInitListener.INSTANCE)

        AudienceNetworkAds.initialize(context)

        AdState.consentGiven = true

        // Any Throwable from AppLovin setup is caught, so the placement preparation below still
        // runs.
        try {
            val sdk = AppLovinSdk.getInstance(context)
            sdk.setMediationProvider(AppLovinMediationProvider.MAX)
            sdk.initializeSdk(AppLovinInitListener.INSTANCE)
            sdk.settings.setVerboseLogging(false)
            sdk.settings.setCreativeDebuggerEnabled(false)
        } catch (e: Throwable) {
        }
    }

    UnlockCoinNotEnoughNative.prepare()
    UnlockCoinCheckoutNative.prepare()
    SetAsNative.prepare()
    MainBottomBannerPlacement.prepare()
    DetailBottomNativeBanner.prepare()
    SpinPageNativePlacement.prepare()
    DiyBottomNativeBanner.prepare()
    CoinsCenterNative.prepare()
    UnlockSuccessNativeAd.prepare()
    MyNativePlacement.prepare()
    UnlockSuccessPageNative.prepare()
}
