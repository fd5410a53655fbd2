// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load reports an error.
package com.facebook.ads;

/** Common type of the ads handed to listeners. */
public interface Ad {
    void loadAd();
}
