// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad server is reachable here, so every load succeeds at once; a loaded ad view shows a plain placeholder, a light box of its size with the word "Ad".
package com.google.android.gms.ads;

/** Ad callbacks; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
