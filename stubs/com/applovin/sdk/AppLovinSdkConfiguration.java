// Stand-in for AppLovin's AppLovinSdkConfiguration (com.applovin.sdk): handed to the listener when the
// SDK has initialised; the app reads nothing from it.
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
}
