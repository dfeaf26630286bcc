// Stand-in for AppLovin's AppLovinSdkSettings (com.applovin.sdk): the SDK's debug settings.
package com.applovin.sdk;

public final class AppLovinSdkSettings {
    private boolean verboseLogging;
    private boolean creativeDebuggerEnabled;

    public void setVerboseLogging(boolean enabled) {
        verboseLogging = enabled;
    }

    public void setCreativeDebuggerEnabled(boolean enabled) {
        creativeDebuggerEnabled = enabled;
    }
}
