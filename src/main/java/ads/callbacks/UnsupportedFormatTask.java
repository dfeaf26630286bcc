package ads.callbacks;

/**
 * A [Runnable] task that reports an ad load failure to the request's listener because the
 * request's ad format is not supported.
 *
 * @property owner ads-request object to notify the failed event.
 */
public final class UnsupportedFormatTask implements Runnable {

    public final AdRequest2 owner;

    @Override
    public final void run() {
        AdRequest2 request = this.owner;
        // The format is joined by string concatenation, so a null format reads "unsupported ad
        // format null".
        request.getAdListener().onFailed(request.getOid(), request.getAdId(), "unsupported ad format " + request.getFormat());
    }

    public UnsupportedFormatTask(AdRequest2 owner) {
        this.owner = owner;
    }
}
