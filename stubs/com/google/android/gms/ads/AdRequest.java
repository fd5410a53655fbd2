// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad server is reachable here, so every load succeeds at once with an empty plain ad.
package com.google.android.gms.ads;

/** An ad request; it carries nothing here. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
