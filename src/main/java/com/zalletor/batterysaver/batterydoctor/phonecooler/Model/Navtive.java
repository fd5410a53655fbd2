/*
 * Wraps one AdMob native express ad view in a Serializable holder, with a getter and a setter for
 * that view and no other state.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Model;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.Serializable;

public class Navtive implements Serializable {
    private NativeExpressAdView adView;

    public Navtive(NativeExpressAdView adView) {
        this.adView = adView;
    }

    public NativeExpressAdView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressAdView adView) {
        this.adView = adView;
    }
}
