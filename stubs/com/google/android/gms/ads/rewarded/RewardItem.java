// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.rewarded): the reward a
// rewarded ad pays; the app reads nothing from it.
package com.google.android.gms.ads.rewarded;

public final class RewardItem {
}
