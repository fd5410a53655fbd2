// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load reports an error.
package com.facebook.ads;

/** Banner size in dp; width -1 means the full width. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
