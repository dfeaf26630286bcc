// Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation.MaxReward): the reward a rewarded MAX
// ad pays; the app reads nothing from it.
package com.applovin.mediation;

public final class MaxReward {
}
