package ads.callbacks;

import android.util.Log;
import app.ad.listener.AdEventListener;
import app.ads.util.AdFlags;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * The callback to handle the event once the user has earned a reward by the publisher.
 *
 * @property host The ad model whose key is reported
 * @property listener The callback notified of the earned reward
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {

    public final AdModel host;
    public final AdEventListener listener;

    public RewardEarnedListener(AdModel adModel, AdEventListener adEventListener) {
        this.host = adModel;
        this.listener = adEventListener;
    }

    /**
     * The reward item's type and amount are ignored; the listener only ever receives the ad key.
     */
    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
        AdModel model = this.host;
        AdEventListener eventListener = this.listener;
        if (AdFlags.INSTANCE.getEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append(model.oid);
            builder.append(' ');
            builder.append(model.adId.getValue()).append(" priority ");
            builder.append(model.adId.getPriority()).append(" onUserEarnedReward");
            Log.i("AdLib", builder.toString());
        }
        // Reached whether or not logging is enabled, and always after the optional log line, so a
        // logging failure would stop the reward callback.
        eventListener.onRewarded(model.oid);
    }
}
