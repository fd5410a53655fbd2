/*
 * Shows the result screen after an optimize action and surrounds it with ads. onCreate binds the
 * views, wires the buttons and reads an int mode from the launching intent. showResultMode turns
 * that mode into a message and an icon. Two card slots each try a Facebook native ad first and
 * fall back to an AdMob native express ad when Facebook reports an error. A Facebook interstitial
 * is loaded at start and shown on back press, with an AdMob interstitial as its fallback.
 * onDestroy releases the ad objects created along those paths.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ChangeBatteryService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ModeFunction;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.PublicApp;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity is its own click listener; init registers it on six views and onClick tells them
 * apart by view id.
 */
public class OptimizeActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbarOptimize)
    Toolbar toolbar;
    @Bind(R.id.tvOptimize1)
    TextView tvOptimize;
    @Bind(R.id.imgOptimize)
    ImageView imgOptimize;
    @Bind(R.id.rlRateApp)
    RelativeLayout rlRateApp;

    @Bind(R.id.btAdjustBrightness)
    Button btAdjustBrightness;
    @Bind(R.id.btInstantCooling)
    Button btInstantCooling;
    @Bind(R.id.btInstantRamBooster)
    Button btInstantRamBooster;
    @Bind(R.id.btInstantVirus)
    Button btInstantVirus;
    @Bind(R.id.btFeedback)
    Button btFeedback;
    @Bind(R.id.cvOptimize)
    CardView cvOptimize;
    @Bind(R.id.cvOptimize1)
    CardView cvOptimize1;

    /**
     * Holds the COOLER_MODE extra; only the values 1 to 5 change the text and icon.
     */
    private int mode;
    private PublicApp publicApp;
    private ModeFunction modeFunction;
    /**
     * Created and loaded in onCreate, and used only when the user presses back.
     */
    private com.facebook.ads.InterstitialAd iad_Facebook;

    /**
     * Created only inside the Facebook interstitial's onError callback, so it stays null unless
     * that path runs.
     */
    InterstitialAd iad;
    private LinearLayout adView;
    private LinearLayout adView1;
    private NativeAd nativeAdFacebook ;
    private NativeAd nativeAdFacebook1 ;
    /**
     * Assigned only when the matching Facebook native ad fails, which is why onDestroy checks them
     * for null.
     */
    private NativeExpressAdView adViewAdmob, adViewAdmob1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait, so a rotation never recreates it and never reloads the
        // ads.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_optimize);
        // Binding must follow setContentView, because the views exist only after inflation, and
        // must precede setSupportActionBar, which needs the bound toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // init uses the bound buttons and the intent, so it has to run after the bind.
        init();

        iad_Facebook = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitial_in_app_fb));
        // Loading starts here so the ad has time to arrive before the user presses back.
        iad_Facebook.loadAd();

        showNativeAd();
        showNativeAd1();


    }

    private void init() {
        rlRateApp.setOnClickListener(this);
        btAdjustBrightness.setOnClickListener(this);
        btInstantCooling.setOnClickListener(this);
        btInstantRamBooster.setOnClickListener(this);
        btInstantVirus.setOnClickListener(this);
        btFeedback.setOnClickListener(this);

        publicApp = new PublicApp(this);
        modeFunction = new ModeFunction(this);

        // A missing extra gives 0, and 0 matches no branch in showResultMode, so the layout's
        // default text and image stay in place.
        mode = getIntent().getIntExtra(Constant.COOLER_MODE, 0);
        showResultMode(mode);
    }

    private void showNativeAd() {
        // The slot is emptied and hidden until one of the two ad networks succeeds, so a failed
        // load leaves no blank card on screen.
        cvOptimize.removeAllViews();
        cvOptimize.setVisibility(View.GONE);
        nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new AdListener() {
            // Falls back to AdMob when the Facebook native ad fails. The AdMob view is added to
            // the card at once, but the card becomes visible only in its own onAdLoaded.
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob","native admob random game");
                final NativeExpressAdView adView = new NativeExpressAdView(OptimizeActivity.this);
                adViewAdmob = adView;
                // The activity's density converts the system screen width from pixels to dp.
                float scale = getResources().getDisplayMetrics().density;
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                int widthLn = metrics.widthPixels;
                Log.d("widthLn", "" + widthLn);

                // For example, a width of 1080 px at density 3.0 gives 360 dp; minus 30 that is a
                // 330 by 100 dp ad. The int width is divided as a float before the cast.
                adView.setAdSize(new AdSize((int) (widthLn / scale) - 30, 100));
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

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                adView.setLayoutParams(layoutParams);
                // The view is attached while its request is still loading, so the card shows it as
                // soon as onAdLoaded makes the card visible.
                cvOptimize.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob","native facebook random game");

                cvOptimize.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(OptimizeActivity.this);
                // The card is passed as parent only so the layout params resolve; attach is false
                // because addView on the next line adds the view.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small_optimize, cvOptimize, false);
                cvOptimize.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                adTitle.setText(nativeAdFacebook.getAdTitle());
                adBody.setText(nativeAdFacebook.getAdBody());

                adCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon,nativeAdIcon);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(adBody);
                // The card itself is in the list, so a tap anywhere on it counts as an ad click,
                // not only a tap on the text, button or icon.
                clickableViews.add(cvOptimize);

                nativeAdFacebook.registerViewForInteraction(cvOptimize,clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Exactly one of onError or onAdLoaded then decides what fills the slot.
        nativeAdFacebook.loadAd();
    }

    /**
     * Runs the same Facebook-then-AdMob flow for the second card, using its own NativeAd, inflated
     * view and AdMob field so the two slots do not overwrite each other.
     */
    private void showNativeAd1() {
        cvOptimize1.removeAllViews();
        cvOptimize1.setVisibility(View.GONE);
        nativeAdFacebook1 = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook1.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob","native admob random game");
                final NativeExpressAdView adView = new NativeExpressAdView(OptimizeActivity.this);
                adViewAdmob1 = adView;
                float scale = getResources().getDisplayMetrics().density;
                DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
                int widthLn = metrics.widthPixels;
                Log.d("widthLn", "" + widthLn);

                // The size is worked out the same way as for the first slot: screen width in dp
                // minus 30, by 100 dp.
                adView.setAdSize(new AdSize((int) (widthLn / scale) - 30, 100));
                adView.setAdUnitId(getString(R.string.native_express_general));
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        cvOptimize1.setVisibility(View.VISIBLE);

                    }
                });
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                adView.setLayoutParams(layoutParams);
                cvOptimize1.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob","native facebook random game");

                cvOptimize1.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(OptimizeActivity.this);
                adView1 = (LinearLayout) inflater.inflate(R.layout.native_ad_small_optimize, cvOptimize, false);
                cvOptimize1.addView(adView1);

                ImageView nativeAdIcon = (ImageView) adView1.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView1.findViewById(R.id.native_ad_title);
                TextView adBody = (TextView) adView1.findViewById(R.id.native_ad_body);
                Button adCallToAction = (Button) adView1.findViewById(R.id.native_ad_call_to_action);

                adTitle.setText(nativeAdFacebook1.getAdTitle());
                adBody.setText(nativeAdFacebook1.getAdBody());

                adCallToAction.setText(nativeAdFacebook1.getAdCallToAction());

                NativeAd.Image adIcon = nativeAdFacebook1.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon,nativeAdIcon);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(adBody);
                // As in the first slot, the whole card is registered as clickable along with the
                // ad's parts.
                clickableViews.add(cvOptimize1);

                nativeAdFacebook1.registerViewForInteraction(cvOptimize1,clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAdFacebook1.loadAd();
    }




    /**
     * Picks the message and icon from the mode. Modes 1 and 2 use the snow icon, 3 to 5 the check
     * icon, and any other value changes nothing.
     */
    private void showResultMode(int mode) {
        // Cooling: show a random temperature drop between 1.0 and 3.4
        if (mode == 1) {
            Random random = new Random();
            // nextInt(25) gives 0 to 24; for n = 7, (10 + 7) / 10 is 1.7.
            int n = random.nextInt(25);
            float temperature = (float) (10 + n) / 10;
            // Multiplying by 10, rounding and dividing again keeps one decimal place, so float
            // error never shows as extra digits in the text.
            temperature = (float) Math.round(temperature * 10) / 10;
            tvOptimize.setText(getString(R.string.down_temp_optimize, "" + temperature));
            imgOptimize.setImageResource(R.drawable.ic_cpu_cool_down_snow);
        }
        else if (mode == 2) {
            tvOptimize.setText(R.string.optimized);
            imgOptimize.setImageResource(R.drawable.ic_cpu_cool_down_snow);
        }
        else if (mode == 3 || mode == 4) {
            Random random = new Random();
            // n is 0 or 1, so each message is picked about half the time.
            int n = random.nextInt(2);
            // Randomly show either the remaining battery time or a generic message
            if (n == 0) {

                // The service's value is used only when MainActivity's is empty; otherwise
                // MainActivity's value is shown, whatever the service holds.
                if (MainActivity.timeRemain.equals("")) {
                    tvOptimize.setText(getString(R.string.remain_battery, ChangeBatteryService.timeRemain));

                } else {
                    if (ChangeBatteryService.timeRemain.equals("")) {
                        tvOptimize.setText(getString(R.string.remain_battery, MainActivity.timeRemain));
                    } else {
                        tvOptimize.setText(getString(R.string.remain_battery, MainActivity.timeRemain));
                    }

                }

            }
            else {
                tvOptimize.setText(R.string.optimized);
            }
            imgOptimize.setImageResource(R.drawable.ic_check_done);
        }
        else if (mode == 5) {
            // Mode 5 shows the close-app message with the check icon.
            tvOptimize.setText(R.string.close_app);
            imgOptimize.setImageResource(R.drawable.ic_check_done);
        }
    }


    @Override
    public void onClick(View v) {
        // Each of the six registered views maps to one action; brightness goes to ModeFunction and
        // the rest to PublicApp.
        switch (v.getId()) {
            case R.id.btAdjustBrightness:
                modeFunction.modeBrightness();
                break;
            case R.id.btInstantVirus:
                publicApp.viewAppVirusCleaner();
                break;
            case R.id.btInstantCooling:
                publicApp.viewAppCoolerMaster();
                break;
            case R.id.btInstantRamBooster:
                publicApp.viewAppRamBooster();
                break;
            case R.id.btFeedback:
                publicApp.feedback();
                break;
            case R.id.rlRateApp:
                publicApp.rateApp();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The screen is finished first, so any interstitial appears after the activity has started
        // to close.
        super.onBackPressed();
        // If the Facebook ad arrived in time it is shown at once; otherwise a listener waits for
        // the load or the failure.
        if (iad_Facebook.isAdLoaded()){
            Log.d("showadmob","inter facebook");
            iad_Facebook.show();
        }else {

            // This listener is set only when the ad is not ready yet. It shows the Facebook ad
            // once it loads, or switches to AdMob if the load fails.
            iad_Facebook.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("showadmob","inter admob optimize");
                    // A new AdMob interstitial is built each time the Facebook load fails.
                    iad = new InterstitialAd(OptimizeActivity.this);
                    AdRequest ar = new AdRequest.Builder().build();
                    iad.setAdUnitId(getString(R.string.interstitial_in_app));
                    iad.loadAd(ar);
                    // isLoaded is checked straight after loadAd. If the ad is not ready, the
                    // listener below shows it when loading finishes.
                    if (iad.isLoaded()) {
                        iad.show();
                    } else {
                        iad.setAdListener(new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                iad.show();
                            }
                        });
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("showadmob","inter facebook optimize");
                    iad_Facebook.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }
                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });



        }
    }

    /**
     * Releases the native ads and their AdMob fallbacks. The interstitial is left alone: back
     * finishes this screen first and shows it afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both native ads are always created in onCreate, so they are destroyed without a null
        // check, unlike the AdMob views.
        nativeAdFacebook.destroy();
        nativeAdFacebook1.destroy();
        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }
        if (adViewAdmob1 != null) {
            adViewAdmob1.destroy();
        }
    }
}
