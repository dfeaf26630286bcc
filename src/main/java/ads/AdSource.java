package ads;

import android.app.Activity;
import android.view.ViewGroup;

import ads.callbacks.AdModel;
import app.ad.listener.AdEventLogger;
import app.ad.listener.NativeAdBinder;
import app.ads.model.AdEntry;

/**
 * One ad position as the ad manager sees it: it loads ads for its oid, keeps them until they are
 * shown or taken, and tells its listeners how loading and showing go. AdPosition2 serves its own
 * ads; CachedAdController serves the ads of another position under its own oid.
 */
public abstract class AdSource {
    private final String oid;

    public AdSource(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    /** Starts loading; false when nothing was requested. */
    public abstract boolean load(Activity activity);

    /** Shows a ready full-screen ad; false when none was ready. */
    public abstract boolean show(Activity activity);

    public abstract boolean isReady();

    public abstract boolean isLoading();

    /** Takes the best ready ad out of the position; the caller owns it from then on. */
    public abstract AdModel getCachedAd();

    /** Takes a ready native ad and puts its view into viewGroup. */
    public abstract AdEntry getAdView(ViewGroup viewGroup, NativeAdBinder binder);

    public abstract void addAdLoadListener(AdEventLogger listener);

    public abstract void removeAdLoadListener(AdEventLogger listener);

    public abstract void removeAdLoadListeners();

    /** Drops the listeners and the ready ads. */
    public abstract void clear();
}
