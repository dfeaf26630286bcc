package ads.callbacks;

import app.ad.listener.AdEventListener;
import app.ads.util.AdFlags;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Same behaviour as RewardEarnedListener: when logging is on it logs key, provider and priority,
 * then forwards only the ad key.
 */
public final class RewardEarnedListenerAlt implements OnUserEarnedRewardListener {

    public final AdModel host;

    public final AdEventListener listener;

    public RewardEarnedListenerAlt(AdModel adModel, AdEventListener adEventListener) {
        this.host = adModel;
        this.listener = adEventListener;
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        AdModel model = this.host;
        AdEventListener eventListener = this.listener;
        if (AdFlags.loggingEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append(model.adKey);
            builder.append(' ');
            b.c.b.a.a.u0(model.config.provider, builder, " priority ");
            b.c.b.a.a.x0(builder, model.config.priority, " onUserEarnedReward", "message", "AdLib", "tag", "message", "AdLib");
        }
        // Runs whether or not logging is enabled.
        eventListener.onUserRewarded(model.adKey);
    }
}
