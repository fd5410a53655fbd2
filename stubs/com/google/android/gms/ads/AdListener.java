// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad server is reachable here, so every load succeeds at once with an empty plain ad.
package com.google.android.gms.ads;

/** Ad callbacks; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
