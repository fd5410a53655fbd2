/*
 * Runs an optimize screen that either plays a scanning animation or goes straight to a completion
 * animation, then hands off to OptimizeActivity with a mode number that tells which path ran. init
 * reads the last optimize time from SharedPreferences and picks the path. scanAnimation saves the
 * current time and, when its outer rotation ends, calls doneAnimation. doneAnimation's scale
 * animation ends by starting OptimizeActivity and finishing this screen. A bottom banner tries a
 * Facebook Audience Network ad first and shows an AdMob banner only if that load reports an error.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.OptimizeActivity;

import java.util.Calendar;
import java.util.Date;

public class OptimizeEffectActivity extends AppCompatActivity {

    @Bind(R.id.lnScanOptimizeEffect)
    LinearLayout lnScan;
    @Bind(R.id.lnDoneOptimizeEffect)
    LinearLayout lnDone;
    @Bind(R.id.imgDoneOptimizeEffect)
    ImageView imgDone;
    @Bind(R.id.imgProblemOptimizeEffect)
    ImageView imgProblem;
    @Bind(R.id.tvEffectOptimize)
    TextView tvNotifi;
    @Bind(R.id.imgOutterOptimizeEffect)
    ImageView imgOutter;
    @Bind(R.id.imgInner1OptimizeEffect)
    ImageView imgInner1;
    @Bind(R.id.imgInner2OptimizeEffect)
    ImageView imgInner2;
    @Bind(R.id.imgCoreOptimizeEffect)
    ImageView imgCore;

    /**
     * AdMob banner taken from the layout; it stays hidden unless the Facebook banner fails.
     */
    AdView banner;
    private com.facebook.ads.AdView banner_facebook;

    /**
     * Preferences file holding the last optimize time in milliseconds, plus its editor; both are
     * created in init and reused by scanAnimation.
     */
    private SharedPreferences saveTimeOptimize;
    private SharedPreferences.Editor editorSaveTimeOptimize;

    private Animation scale, rotate, rotate_inner_1, rotate_inner_2, blink;

    private Calendar calendar;
    private Date date;
    /**
     * currentTime is the moment init ran; time is the stored last optimize time, or currentTime
     * when nothing is stored yet.
     */
    long currentTime, time;
    private CountDownTimer downTimer;
    /**
     * Set by init to record which path ran; read only when the done animation ends, to choose the
     * mode extra.
     */
    private boolean isScan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_optimize_effect);
        // Binding has to run before init, because init and the animations use these fields;
        // without it they would still be null.
        ButterKnife.bind(this);
        init();


        banner = (AdView)findViewById(R.id.banner_OptimizeEffect);
        // Hidden with GONE so it takes no layout space while the Facebook banner is tried.
        banner.setVisibility(View.GONE);
        final RelativeLayout adViewContainer = (RelativeLayout)findViewById(R.id.bannerContainerOptimizeEffect);
        banner_facebook = new com.facebook.ads.AdView(this,getString(R.string.banner_bottom_fb), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(banner_facebook);
        banner_facebook.loadAd();
        banner_facebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob","admob optimize");
                AdRequest adRequest = new AdRequest.Builder().build();
                banner.loadAd(adRequest);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob","facebook optimize");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    private void init() {
        // save time optimize
        saveTimeOptimize = getSharedPreferences(Constant.SAVE_TIME_OPTIMIZE_PHONE, MODE_PRIVATE);
        editorSaveTimeOptimize = saveTimeOptimize.edit();
        calendar = Calendar.getInstance();
        date = calendar.getTime();
        currentTime = date.getTime();
        // Defaulting to currentTime means a first run with no saved value gives a difference of
        // exactly 0, which the check below treats as a reason to scan.
        time = saveTimeOptimize.getLong(Constant.SAVE_TIME_OPTIMIZE_PHONE, currentTime);
        lnScan.setVisibility(View.VISIBLE);
        lnDone.setVisibility(View.INVISIBLE);
        // Scan when more than three minutes have passed or no time was saved. Example: saved
        // 100000, now 300000 gives 200000 > 180000, so scan; now 250000 gives 150000, so skip to
        // done. A gap of exactly 180000 does not scan.
        if ((currentTime - time > Constant.THREE_MINUTE_TO_MILI) || (currentTime - time==0)) {
            scanAnimation();
            isScan = true;
        } else {
            doneAnimation();
            isScan = false;
        }
    }

    private void scanAnimation() {
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate_optimize);
        rotate_inner_1 = AnimationUtils.loadAnimation(this, R.anim.rotate_snow_shortcut);
        rotate_inner_2 = AnimationUtils.loadAnimation(this, R.anim.rotate_shortcut_2);
        blink = AnimationUtils.loadAnimation(this,R.anim.blink);

        imgProblem.startAnimation(blink);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The two inner rings start turning together with the outer rotation.
                imgInner1.startAnimation(rotate_inner_1);
                imgInner2.startAnimation(rotate_inner_2);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the outer rotation is the only way the scan path reaches the done
                // step.
                doneAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // setAnimation attaches the rotation instead of starting it at once; it runs when the view
        // is next drawn.
        imgOutter.setAnimation(rotate);

        // Clearing before the put leaves only this timestamp in the file; commit writes
        // synchronously, so the next visit reads it.
        editorSaveTimeOptimize.clear();
        // Stores the time init captured, not the moment the scan finishes.
        editorSaveTimeOptimize.putLong(Constant.SAVE_TIME_OPTIMIZE_PHONE, currentTime);
        editorSaveTimeOptimize.commit();

        tvNotifi.setText(R.string.scaning_optimize);
    }

    private void doneAnimation() {

        // Swaps panels: the scanning views are hidden and the done views shown for both paths.
        lnScan.setVisibility(View.INVISIBLE);
        lnDone.setVisibility(View.VISIBLE);
        scale = AnimationUtils.loadAnimation(this, R.anim.scale);

        scale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Intent i = new Intent(OptimizeEffectActivity.this, OptimizeActivity.class);
                // Mode 3 when the scan path ran, 4 when the screen skipped straight to done.
                if(isScan) {
                    i.putExtra(Constant.COOLER_MODE,3);
                }else {
                    i.putExtra(Constant.COOLER_MODE,4);
                }
                startActivity(i);
                // finish removes this screen, so going back from OptimizeActivity does not replay
                // the animation.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        // As with the outer rotation, the scale runs on the view's next draw, and its end triggers
        // the hand-off.
        imgDone.setAnimation(scale);

        tvNotifi.setText(R.string.complete_optimize);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both banners are released with the screen, so neither keeps it alive.
        banner_facebook.destroy();
        banner.destroy();
    }
}
