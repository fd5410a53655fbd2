/*
 * Shows a splash screen that sends a first launch to IntroActivity, and otherwise shows a banner,
 * preloads two interstitials and opens MainActivity after a 3 second countdown. The launch check
 * reads the boolean stored under Constant.KEY_FIRST in the preferences file of the same name.
 * onCreate stores that value in the static isOpenFirst, and onDestroy reads it back to decide
 * whether a timer exists to cancel. When the countdown ends, the screen starts MainActivity,
 * finishes itself and then shows whichever interstitial has loaded, trying Facebook before Google.
 * The static isShow is true while the countdown runs and becomes false after the hand-off.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.IntroActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class SflashScreen2Activity extends AppCompatActivity {

    CountDownTimer timer;
    AdView banner;
    /**
     * Set true in onCreate before the countdown starts, and set false in onFinish once
     * MainActivity has been started.
     */
    public static boolean isShow = true;
    private InterstitialAd fbInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd ggInterstitialAd;
    private SharedPreferences saveOpenFisrt;
    /**
     * Static, so it keeps the value read by the most recent onCreate; onDestroy depends on that
     * value to know whether a timer was created.
     */
    private static boolean isOpenFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        saveOpenFisrt = this.getSharedPreferences(Constant.KEY_FIRST,MODE_PRIVATE);
        // A missing key reads as false, so a launch with nothing stored goes to the intro.
        isOpenFirst = saveOpenFisrt.getBoolean(Constant.KEY_FIRST,false);
        if (isOpenFirst==false){
            Intent intent  = new Intent(SflashScreen2Activity.this,IntroActivity.class);
            startActivity(intent);
            // This branch never sets a content view or creates the timer, and finishing here keeps
            // the splash off the back stack.
            finish();
        }else{
            setContentView(R.layout.activity_sflash_screen2);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The interstitials are requested before the timer starts, so they have the full 3
            // seconds to load before showInterstitial checks them.
            initInterstitialAd();
            isShow = true;
            initView();

            // Runs for 3000 ms and ticks every 1000 ms, but onTick is empty, so only onFinish has
            // an effect.
            timer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    startActivity(new Intent(SflashScreen2Activity.this,MainActivity.class));
                    finish();
                    // If neither ad has loaded by this point, nothing is shown and the user simply
                    // lands in MainActivity.
                    showInterstitial();
                    isShow = false;
                }
            };
            timer.start();
        }
    }

    private void initView() {
        showBanner();
    }

    private void showBanner() {
        banner = (AdView) findViewById(R.id.banner_sflash);
        // The banner is made visible only when an ad arrives; a failed load leaves its visibility
        // as the layout sets it.
        banner.setAdListener(new BannerAdListener(this));
        banner.loadAd(new AdRequest.Builder().build());
    }

    private class BannerAdListener extends AdListener {
        /**
         * Holds the activity so the callback can reach its banner field.
         */
        final SflashScreen2Activity activity;

        BannerAdListener(SflashScreen2Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            activity.banner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back presses are ignored, so the splash cannot be left before the countdown ends.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only on the non-first-launch path, and the null check also covers a
        // destroy that happens before it is created.
        if (isOpenFirst==true){
            if (timer!=null){
                timer.cancel();
            }
        }

    }

    private void initInterstitialAd() {
        initInterstitialFb();
        initInterstitialGg();
    }

    private void initInterstitialFb() {
        fbInterstitialAd = new InterstitialAd(this, (getString(R.string.interstitial_in_app_fb)));
        fbInterstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests a new ad after each dismissal, so another one is ready for a later
                // show.
                fbInterstitialAd.loadAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        fbInterstitialAd.loadAd();
    }

    private void initInterstitialGg() {
        ggInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        ggInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_in_app));
        ggInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Mirrors the Facebook listener: each closed ad triggers a fresh request.
                requestNewInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial(){

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        ggInterstitialAd.loadAd(adRequest);
    }

    /**
     * Facebook is preferred, and the Google ad is shown only when no Facebook ad has loaded.
     */
    private void showInterstitial(){
        if (fbInterstitialAd!=null && fbInterstitialAd.isAdLoaded()){
            fbInterstitialAd.show();
        }else {
            if (ggInterstitialAd != null && ggInterstitialAd.isLoaded()) {
                ggInterstitialAd.show();
            }
        }
    }
}
