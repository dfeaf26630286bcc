// Stand-in for AppLovin MAX's MaxRewardedAdListener (com.applovin.mediation): events of a rewarded MAX
// ad, including the reward.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
