/*
 * Plays a timed cooling sequence on one screen and then hands off to OptimizeActivity. onCreate
 * reads the last run time from shared preferences in init, then chooses either the full chain
 * animation1, animation2, animation3 or, for a recent run, animation3 alone. Each step swaps which
 * images are visible, and the next step starts from the previous animation's end listener. Only
 * animation1 writes the current time back, so the short path does not extend the recent window. A
 * Facebook banner is tried first, a hidden AdMob banner is shown only if it fails, and both are
 * released in onDestroy.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.Calendar;
import java.util.Date;

public class EffectCoolerActivity extends AppCompatActivity {
    @Bind(R.id.imgCircleOuter)
    ImageView imgCircleOuter;
    @Bind(R.id.imgCircleInner)
    ImageView imgCircleInner;
    @Bind(R.id.imgSnowFlake)
    ImageView imgSnowFlake;
    @Bind(R.id.imgScan)
    ImageView imgScan;
    @Bind(R.id.imgThermo)
    ImageView imgThermo;
    @Bind(R.id.imgDoneEffectCooler)
    ImageView imgDone;
    @Bind(R.id.tvScanCpuEffect)
    TextView tvScan;
    @Bind(R.id.frBatteryCoolDown)
    FrameLayout frBattery;
    private Animation rotate, rotate2, rotate3, scale;
    /**
     * Milliseconds since the epoch: time is the stored last run, and currentTime is the moment
     * init ran.
     */
    long time, currentTime;
    CountDownTimer timer;
    private Calendar calendar;
    private Date date;
    private SharedPreferences saveTime;
    private SharedPreferences.Editor editorSaveTime;
    AdView banner;
    private com.facebook.ads.AdView banner_facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_effect_cooler);
        ButterKnife.bind(this);

        // init must run first because it sets time and currentTime for the test below. With no
        // stored value, time defaults to currentTime and the difference is 0, which the != 0 check
        // sends to the full animation. A stored time in the future gives a negative difference,
        // which passes the test and goes to the short path.
        init();
        // Cooled within the last three minutes: skip straight to the result
        if (currentTime - time <= Constant.THREE_MINUTE_TO_MILI && currentTime - time != 0)
            animation3();
        else
            animation1();

        // The AdMob banner stays GONE and unloaded unless the Facebook banner reports an error.
        banner = (AdView)findViewById(R.id.banner_CoolerEffect);
        banner.setVisibility(View.GONE);

        // RelativeLayout containing the banner ad.
        RelativeLayout adViewContainer = (RelativeLayout)
                findViewById(R.id.bannerContainerCoolerEffect);

        // Instantiate banner ad object.
        banner_facebook = new com.facebook.ads.AdView(this,
                getString(R.string.banner_bottom_fb), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(banner_facebook);
        banner_facebook.loadAd();

        // On error this switches to AdMob by loading and showing the banner found above; on
        // success it only logs.
        banner_facebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob", "admob cooldown");
                AdRequest adRequest = new AdRequest.Builder().build();
                banner.loadAd(adRequest);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "facebook cooldown");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Sets every image to invisible and reads the times; the getLong default makes a first run
     * look like zero elapsed time.
     */
    private void init() {
        imgThermo.setVisibility(View.INVISIBLE);
        imgScan.setVisibility(View.INVISIBLE);
        imgCircleOuter.setVisibility(View.INVISIBLE);
        imgCircleInner.setVisibility(View.INVISIBLE);
        imgSnowFlake.setVisibility(View.INVISIBLE);
        imgDone.setVisibility(View.INVISIBLE);

        frBattery.setVisibility(View.VISIBLE);
        tvScan.setText(R.string.check_temp_battery);
        saveTime = getSharedPreferences(Constant.SAVE_TIME_COOLER_PHONE, MODE_PRIVATE);
        editorSaveTime = saveTime.edit();
        calendar = Calendar.getInstance();
        date = calendar.getTime();
        currentTime = date.getTime();
        time = saveTime.getLong(Constant.SAVE_TIME_COOLER_PHONE, currentTime);

    }

    /**
     * First step: spins imgScan next to the thermometer and, when the spin ends, clears it and
     * moves to animation2. clear() wipes every key in the SAVE_TIME_COOLER_PHONE file before the
     * new time is written, and commit writes synchronously before the animation starts.
     */
    private void animation1() {
        imgThermo.setVisibility(View.VISIBLE);
        imgScan.setVisibility(View.VISIBLE);
        imgCircleOuter.setVisibility(View.INVISIBLE);
        imgCircleInner.setVisibility(View.INVISIBLE);
        imgSnowFlake.setVisibility(View.INVISIBLE);
        imgDone.setVisibility(View.INVISIBLE);

        frBattery.setVisibility(View.VISIBLE);
        editorSaveTime.clear();
        editorSaveTime.putLong(Constant.SAVE_TIME_COOLER_PHONE, currentTime);
        editorSaveTime.commit();
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgScan.clearAnimation();
                animation2();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgScan.startAnimation(rotate);
    }

    /**
     * Second step: the snowflake and the outer circle share one rotate instance, while only the
     * inner circle's rotate_2 has a listener, so its end alone decides when animation3 runs.
     */
    private void animation2() {
        imgThermo.setVisibility(View.INVISIBLE);
        imgScan.setVisibility(View.INVISIBLE);
        imgCircleOuter.setVisibility(View.VISIBLE);
        imgCircleInner.setVisibility(View.VISIBLE);
        imgSnowFlake.setVisibility(View.VISIBLE);
        imgDone.setVisibility(View.INVISIBLE);

        frBattery.setVisibility(View.VISIBLE);
        tvScan.setText(R.string.down_temp);
        rotate3 = AnimationUtils.loadAnimation(this, R.anim.rotate);
        imgSnowFlake.startAnimation(rotate3);
        imgCircleOuter.startAnimation(rotate3);

        rotate2 = AnimationUtils.loadAnimation(this, R.anim.rotate_2);
        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation3();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // setAnimation attaches the animation without calling startAnimation; with the default
        // start time it begins when the now visible view is next drawn.
        imgCircleInner.setAnimation(rotate2);
    }

    /**
     * Last step, also reached directly from onCreate: shows only the done image and clears
     * frBattery's background. When the scale animation ends it opens OptimizeActivity with
     * COOLER_MODE set to 1 and finishes this screen, so back does not return to it.
     */
    private void animation3() {
        imgThermo.setVisibility(View.INVISIBLE);
        imgScan.setVisibility(View.INVISIBLE);
        imgCircleOuter.setVisibility(View.INVISIBLE);
        imgCircleInner.setVisibility(View.INVISIBLE);
        imgSnowFlake.setVisibility(View.INVISIBLE);
        imgDone.setVisibility(View.VISIBLE);
        frBattery.setBackgroundResource(R.drawable.ic_background_null);

        tvScan.setText(R.string.down_temp);
        scale = AnimationUtils.loadAnimation(this, R.anim.scale);
        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent intent = new Intent(EffectCoolerActivity.this, OptimizeActivity.class);
                intent.putExtra(Constant.COOLER_MODE, 1);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imgDone.setAnimation(scale);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both banners are released with the screen, so neither keeps it alive.
        banner_facebook.destroy();
        banner.destroy();
    }
}
