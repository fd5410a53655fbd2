/*
 * Runs a timed cleanup over the shared list AdvanceSavingActivity.listAppToBoost while a native ad
 * is shown. onCreate binds the views and calls init, which starts a step timer through handle and
 * a percent timer; showNativeAd then requests a Facebook native ad with an AdMob fallback. Each
 * step period takes the head of the list, shows its icon, name and a running memory total, kills
 * its process, restarts the timer and removes that entry. Once the list is empty it opens
 * OptimizeActivity with cooler mode 5. The stop button or a setup exception ends the run early,
 * and onDestroy cancels both timers and frees the ads.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.Utils;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoostAdvanceActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.imgIconBoostAdvance)
    ImageView imgIcon;
    @Bind(R.id.btStopBoostAdvance)
    Button btStop;
    @Bind(R.id.rolIconBoost)
    RotateLoading rotateLoading;
    @Bind(R.id.tvNumberAppClosing)
    TextView tvNumberApp;
    @Bind(R.id.tvAppNameClosing)
    TextView tvAppName;
    @Bind(R.id.tvRamBoostAdvane)
    TextView tvRameBoosted;
    @Bind(R.id.cvBoostAdvanceSaving)
    CardView cvOptimize;
    @Bind(R.id.tvPercentBoost)
    TextView tvPercentBoost;
    /**
     * Count of apps processed so far, shown as the first number of the progress text.
     */
    private int numberApp = 0;
    /**
     * List size read once in init; it fixes the total in the progress text and the length of the
     * percent timer.
     */
    private int totalApp = 0;
    /**
     * Running total in megabytes of the resident memory of processed apps, with 14 added for any
     * app whose memory can't be read.
     */
    private int ramBoosted = 0;
    /**
     * Package of the app processed last; the stop button opens its settings page.
     */
    private String packageName = "";
    /**
     * Step period in ms, also used by init to size the percent timer.
     */
    private int time = 1500;
    /**
     * Step timer, restarted from its own onFinish until the list is empty.
     */
    private CountDownTimer downTimer;
    private NativeAd nativeAdFacebook;
    private NativeExpressAdView adViewAdmob;
    private CountDownTimer percentTimer;
    private LinearLayout adView;

    /**
     * Views must be bound before init and showNativeAd touch them, and init reads the list size
     * before the first step removes anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_boost_advance);
        ButterKnife.bind(this);
        init();
        showNativeAd();
    }

    /**
     * The card stays hidden until either ad network loads, so a failed load leaves no empty card
     * on screen.
     */
    private void showNativeAd() {
        cvOptimize.removeAllViews();
        cvOptimize.setVisibility(View.GONE);
        nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob", "native admob advance boost");
                NativeExpressAdView adView = new NativeExpressAdView(BoostAdvanceActivity.this);
                adViewAdmob = adView;
                // Width example: widthPixels 1080 at density 3 gives 1080 / 3 - 30 = 330 dp wide
                // by 90 dp high; the width comes from system metrics, the density from the
                // activity's.
                float scale = getResources().getDisplayMetrics().density;
                int adWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                Log.d("widthLn", adWidth + "");
                int adHeight = 90;

                AdSize adSize = new AdSize((int) (adWidth / scale) - 30, adHeight);
                adView.setAdSize(adSize);
                adView.setAdUnitId(getString(R.string.native_express_general));
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        cvOptimize.setVisibility(View.VISIBLE);

                    }
                });
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                adView.setLayoutParams(params);
                // The AdMob view is added at once, but the card only becomes visible when its
                // onAdLoaded fires.
                cvOptimize.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook advance boost");
                cvOptimize.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(BoostAdvanceActivity.this);
                // Inflated with attachToRoot false so the card's layout params apply, then added
                // explicitly on the next line.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small_advance_saving, cvOptimize, false);
                cvOptimize.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                nativeAdSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());
                NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(cvOptimize);
                // Registers the card as the ad container so that taps on the listed children and
                // on the card itself go to the ad SDK.
                nativeAdFacebook.registerViewForInteraction(cvOptimize, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAdFacebook.loadAd();
    }

    /**
     * Exceptions thrown while setting up are caught here and lead straight to OptimizeActivity;
     * the timer callbacks run later on the main thread and lie outside this try.
     */
    private void init() {
        try {
            totalApp = AdvanceSavingActivity.listAppToBoost.size();
            handle();
            btStop.setOnClickListener(this);
            // The queue runs for one period per app, plus one for the final empty check. With 4
            // apps this is 1500*4 + 1500 = 7500 ms.
            final int totalTime = (time * totalApp) + time;
            final int[] percentBoost = {0};
            // Ticks every 200 ms; onFinish does nothing, so the value left on screen is the one
            // from the last tick.
            percentTimer = new CountDownTimer(totalTime, 200) {
                @Override
                public void onTick(long l) {
                    // l is the time left in ms. At 3750 of 7500 ms left this shows 100 - 50 = 50%.
                    percentBoost[0] = (int) (100 - (l * 100) / totalTime);
                    tvPercentBoost.setText(percentBoost[0] + "%");
                }

                @Override
                public void onFinish() {

                }
            }.start();
        } catch (Exception e) {
            Intent intent = new Intent(BoostAdvanceActivity.this, OptimizeActivity.class);
            intent.putExtra(Constant.COOLER_MODE, 5);
            startActivity(intent);
            finish();
            e.printStackTrace();
        }
    }

    /**
     * Builds the step timer and starts it once; each onFinish handles one app and restarts the
     * same timer, so the list drains by one entry per period.
     */
    public void handle() {

        try {
            downTimer = new CountDownTimer(time, 500) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // The list is shared and read at index 0 each time, so its head is always the
                    // app being processed.
                    if (AdvanceSavingActivity.listAppToBoost.size()!=0) {
                        try {
                            imgIcon.setImageDrawable(getPackageManager().getApplicationIcon(AdvanceSavingActivity.listAppToBoost.get(0).getPackageName()));
                            YoYo.with(Techniques.ZoomOut).duration(3000).repeat(1).playOn(imgIcon);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        numberApp++;
                        try {
                            // The resident size is divided by 1024 twice, treating it as bytes:
                            // 52428800 gives 50 Mb.
                            long rss = AdvanceSavingActivity.listAppToBoost.get(0).statm().getResidentSetSize();
                            ramBoosted += (int) rss / 1024 / 1024;
                        } catch (IOException e) {
                            e.printStackTrace();
                            ramBoosted += 14;
                        }


                        // Joins two formatted strings, for example with numberApp 2 and totalApp
                        // 4.
                        String appComplete = Html.fromHtml(getString(R.string.number_app_complete, numberApp)) + " " + Html.fromHtml(getString(R.string.number_app_complete2, totalApp));
                        tvNumberApp.setText(appComplete);
                        tvRameBoosted.setText(ramBoosted + "Mb");
                        tvAppName.setText(getString(R.string.app_name_boosted, Utils.getName(BoostAdvanceActivity.this, AdvanceSavingActivity.listAppToBoost.get(0))));
                        packageName = AdvanceSavingActivity.listAppToBoost.get(0).getPackageName();
                        // Kills the app by pid, then asks ActivityManager to kill background
                        // processes of its package.
                        android.os.Process.killProcess(AdvanceSavingActivity.listAppToBoost.get(0).pid);
                        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                        manager.killBackgroundProcesses(AdvanceSavingActivity.listAppToBoost.get(0).getPackageName());
                        time = 1500;
                        // The restart comes before remove(0); the next onFinish runs a full period
                        // later, after the removal, so it sees the following app.
                        downTimer.start();
                        AdvanceSavingActivity.listAppToBoost.remove(0);

                    } else {
                        // An empty list, at the start or after the last app, ends the run by
                        // moving to OptimizeActivity with cooler mode 5.
                        Intent intent = new Intent(BoostAdvanceActivity.this, OptimizeActivity.class);
                        intent.putExtra(Constant.COOLER_MODE, 5);
                        startActivity(intent);
                        finish();
                    }
                }
            };
            downTimer.start();
        } catch (Exception e) {
            // A setup failure cancels any timer already built and leaves for OptimizeActivity the
            // same way as the empty case.
            e.printStackTrace();
            if (downTimer != null) {
                downTimer.cancel();
            }
            Intent intent = new Intent(BoostAdvanceActivity.this, OptimizeActivity.class);
            intent.putExtra(Constant.COOLER_MODE, 5);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Stop cancels the step timer, opens the system app details page for packageName and finishes;
     * the percent timer runs on until onDestroy cancels it.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btStopBoostAdvance:
                if (downTimer != null) {
                    downTimer.cancel();
                }
                try {
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
                break;
        }
    }

    /**
     * The spinner restarts on each resume and is stopped only in onDestroy.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rotateLoading.start();
    }

    /**
     * Cancelling both timers keeps their callbacks from updating views or starting activities once
     * the activity is gone; the AdMob view is destroyed only if the fallback path created it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rotateLoading.stop();
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (percentTimer != null) {
            percentTimer.cancel();
        }
        nativeAdFacebook.destroy();
        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }
    }
}
