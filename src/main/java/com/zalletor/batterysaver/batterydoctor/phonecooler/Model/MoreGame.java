package com.zalletor.batterysaver.batterydoctor.phonecooler.Model;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * One promoted app card: name, store link, package name, icon resource and tagline.
 */
public class MoreGame {
    private String name;
    private String link;
    private String packageName;
    private int icon;
    private String dev;

    public MoreGame(String name, String link, String packageName, int icon, String dev) {
        this.name = name;
        this.link = link;
        this.packageName = packageName;
        this.icon = icon;
        this.dev = dev;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIcon() {
        return icon;
    }

    public String getDev() {
        return dev;
    }

    // Every item built here is an app card, not an ad.
    public NativeExpressAdView getAdView() {
        return null;
    }
}
