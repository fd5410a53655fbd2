// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad server is reachable here, so every load succeeds at once; a loaded ad view shows a plain placeholder, a light box of its size with the word "Ad".
package com.google.android.gms.ads;

/** An ad size in dp; FULL_WIDTH as width means the width of the parent. */
public final class AdSize {
    public static final int FULL_WIDTH = -1;

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
