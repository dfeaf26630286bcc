package ads.callbacks;

/**
 * A [Runnable] task that reports an ad load failure to the request's listener because
 * `maxNativeAdViews` is not configured.
 *
 * @property owner the ad request whose listener is notified of the failure
 */
public final class MaxViewsNotConfiguredTask implements Runnable {

    /**
     * The ad-request to handle the failed notification.
     */
    public final AdRequest2 owner;

    /**
     * Each run reports the same fixed failure again; nothing on the request is changed or retried
     * here.
     */
    @Override
    public final void run() {
        AdRequest2 request = this.owner;
        request.getAdListener().onFailed(request.getOid(), request.getAdId(), "maxNativeAdViews not configured");
    }

    public MaxViewsNotConfiguredTask(AdRequest2 owner) {
        this.owner = owner;
    }
}
