package app.ads.placement;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * A callback invoked when the Mobile Ads SDK has completed initializing.
 */
public final class GmsInitListener implements OnInitializationCompleteListener {
    /**
     * One shared instance is enough because the listener keeps no state of its own.
     */
    public static final GmsInitListener INSTANCE = new GmsInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The flag is set before the check so this SDK already counts as finished when readiness
        // is tested.
        AdKt.setSdkInitialized(true);
        // Signal readiness once every ad SDK has finished initializing.
        if (AdKt.isReady()) {
            AdKt.getReadyState().setValue(Boolean.TRUE);
        }
    }
}
