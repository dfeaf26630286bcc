// Stand-in for Meta Audience Network's AudienceNetworkAds (com.facebook.ads): the network's start-up,
// which the app runs for mediation. There is no ad network here; it only records that it ran.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
