package app.ads.placement;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * A callback invoked when the AppLovin SDK has completed initializing.
 */
public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    /**
     * One shared instance is enough because the listener keeps no state of its own.
     */
    public static final AppLovinInitListener INSTANCE = new AppLovinInitListener();

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
        // The flag is set before the check so this SDK already counts as finished in it.
        AdKt.setPersonalizedAds(true);
        // Signal readiness once every ad SDK has finished initializing.
        if (AdKt.isReady()) {
            AdKt.getReadyState().setValue(Boolean.TRUE);
        }
    }
}
