/*
 * Forwards a user-earned-reward event from the Google Mobile Ads SDK to an AdEventListener, keyed
 * by the oid of the AdModel it was built with. The RewardItem's amount and type are ignored.
 */
package ads.callbacks;

import android.util.Log;
import app.ad.listener.AdEventListener;
import app.ads.util.AdFlags;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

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
        // When AdFlags logging is on, an info line is written first; for example, oid 7, ad id
        // value x and priority 2 give "7 x priority 2 onUserEarnedReward".
        if (AdFlags.INSTANCE.getEnabled()) {
            StringBuilder builder = new StringBuilder();
            builder.append(model.oid);
            builder.append(' ');
            builder.append(model.adId.getValue()).append(" priority ");
            builder.append(model.adId.getPriority()).append(" onUserEarnedReward");
            Log.i("AdLib", builder.toString());
        }
        // onRewarded is called whether or not logging is enabled.
        eventListener.onRewarded(model.oid);
    }
}
