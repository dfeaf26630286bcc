/*
 * Receives a native ad loaded by the Google Mobile Ads SDK and hands it to the AdRequest2 it was
 * built with. Only when AdFlags logging is on does it also log whether a video ad starts muted;
 * ads without media content or without video are not logged.
 */
package ads.callbacks;

import android.util.Log;

import app.ads.util.AdFlags;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    public final AdRequest2 host;

    public NativeAdLoadedListener(AdRequest2 adRequest2) {
        this.host = adRequest2;
    }

    @Override // com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdRequest2 request = this.host;
        // The ad is reported first and without any condition, so the logging below never affects
        // delivery to the request.
        request.reportLoaded(nativeAd);
        // Logs the mute state of video native ads when ad logging is enabled.
        if (AdFlags.INSTANCE.getEnabled()) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            if (mediaContent != null && mediaContent.hasVideoContent()) {
                boolean muted = mediaContent.getVideoController().isMuted();
                // For example, oid 3 with ad id value abc and a muted controller logs "3 abc muted
                // true".
                String message = request.getOid() + " " + request.getAdId().getValue() + " muted " + muted;
                Log.d("AdLib", message);
            }
        }
    }
}
