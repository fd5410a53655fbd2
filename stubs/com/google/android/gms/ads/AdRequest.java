// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad server is reachable here, so every load succeeds at once; a loaded ad view shows a plain placeholder, a light box of its size with the word "Ad".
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
