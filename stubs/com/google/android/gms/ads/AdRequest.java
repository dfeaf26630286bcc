// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads.AdRequest): one ad request.
// The app builds it with no targeting.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
