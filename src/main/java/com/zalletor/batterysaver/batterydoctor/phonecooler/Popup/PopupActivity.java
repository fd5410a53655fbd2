/*
 * Shows one cross-promotion popup, picked by the KEY_SCAN integer extra: 0 antivirus, 1 battery, 2
 * RAM, 3 cooler. onCreate reads the mode, and initView sets the image, text and button for it and
 * wires the button to open or find the matching package through AppManager. showNativeAd then
 * fills the ad container. It tries an Audience Network native ad first and falls back to an AdMob
 * native express ad only if that reports an error; the container stays hidden until one of them
 * loads.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;

public class PopupActivity extends AppCompatActivity {

        private ImageView imgScan;
        private TextView tvScan;
        private Button btScan;

        /**
         * Ad container; it is emptied and hidden before each load and shown only from an ad
         * listener.
         */
        LinearLayout lnNative;
        private NativeAd nativeAdFacebook;

        /**
         * Holds the inflated Audience Network ad layout; the AdMob path uses a local variable of
         * the same name instead.
         */
        private LinearLayout adView;

        public static final String KEY_SCAN = "KEY_SCAN";
        public static final String KEY_BATTERY = "KEY_BATTERY";

        /**
         * Defaults to 0, so a missing extra gives the antivirus popup.
         */
        private int mode = 0;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_popup);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                try {
                        // getExtras() returns null when the intent carries no extras; the
                        // resulting NullPointerException is caught and leaves mode at 0.
                        mode = getIntent().getExtras().getInt(KEY_SCAN, 0);
                } catch (Exception e) {
                        e.printStackTrace();
                }

                initView();
        }

        private void initView() {
                imgScan = (ImageView) findViewById(R.id.ivScanVirus);
                tvScan = (TextView) findViewById(R.id.tvScanVirus);
                btScan = (Button) findViewById(R.id.btnScanVirus);

                // A mode outside 0 to 3 leaves the layout's own image and text, and the click
                // listener below then does nothing.
                if (mode == 0) {
                        imgScan.setImageResource(R.drawable.ic_app_virus);
                        tvScan.setText(getString(R.string.other_virus));
                        btScan.setText(getString(R.string.other_virus_button));
                } else if (mode == 1) {
                        try {
                                // The percent defaults to 30 when KEY_BATTERY is absent and is
                                // formatted into the other_battery string.
                                int percentBattery = getIntent().getExtras().getInt(KEY_BATTERY, 30);
                                imgScan.setImageResource(R.drawable.icon);
                                tvScan.setText(getString(R.string.other_battery, percentBattery));
                                btScan.setText(getString(R.string.other_battery_button));
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                } else if (mode == 2) {
                        imgScan.setImageResource(R.drawable.ic_app_ram);
                        tvScan.setText(getString(R.string.other_ram));
                        btScan.setText(getString(R.string.other_ram_button));
                } else if (mode == 3) {
                        imgScan.setImageResource(R.drawable.ic_app_phone_cooler);
                        tvScan.setText(getString(R.string.other_cooler));
                        btScan.setText(getString(R.string.other_cooler_button));
                }

                // Each mode opens its package when it is installed and goes to its store page
                // otherwise; mode 1 points at BATTERY_PACKAGE, the package CoolerReceiver uses to
                // reach this activity, and mode 3 at PHONE_COOLER.
                btScan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (mode == 0) {
                                        if (AppManager.isAppInstalled(PopupActivity.this, AppManager.VIRUS_PACKAGE))
                                                AppManager.openApp(PopupActivity.this, AppManager.VIRUS_PACKAGE);
                                        else {
                                                AppManager.callPlayStore(PopupActivity.this, AppManager.VIRUS_PACKAGE);
                                        }
                                } else if (mode == 1) {
                                        if (AppManager.isAppInstalled(PopupActivity.this, AppManager.BATTERY_PACKAGE))
                                                AppManager.openApp(PopupActivity.this, AppManager.BATTERY_PACKAGE);
                                        else {
                                                AppManager.callPlayStore(PopupActivity.this, AppManager.BATTERY_PACKAGE);
                                        }
                                } else if (mode == 2) {
                                        if (AppManager.isAppInstalled(PopupActivity.this, AppManager.RAM_PACKAGE))
                                                AppManager.openApp(PopupActivity.this, AppManager.RAM_PACKAGE);
                                        else {
                                                AppManager.callPlayStore(PopupActivity.this, AppManager.RAM_PACKAGE);
                                        }
                                } else if (mode == 3) {
                                        if (AppManager.isAppInstalled(PopupActivity.this, AppManager.PHONE_COOLER))
                                                AppManager.openApp(PopupActivity.this, AppManager.PHONE_COOLER);
                                        else {
                                                AppManager.callPlayStore(PopupActivity.this, AppManager.PHONE_COOLER);
                                        }
                                }
                        }
                });
                showNativeAd();

        }

        private void showNativeAd() {

                lnNative = (LinearLayout) findViewById(R.id.lnNativeScanLock);

                // Clearing first stops a repeated call from stacking ad views; hiding keeps an
                // empty gap from showing while the request runs.
                lnNative.removeAllViews();
                lnNative.setVisibility(View.GONE);

                // The placement id comes from the native_fb string resource; the listener below
                // decides which ad ends up in lnNative.
                nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
                nativeAdFacebook.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {

                                Log.d("showadmob", "native admob setting");

                                // Facebook failed, fall back to an AdMob native express ad
                                NativeExpressAdView adView = new NativeExpressAdView(PopupActivity.this);

                                // The width is only logged; the ad size below does not use it.
                                int widthPixels =  Resources.getSystem().getDisplayMetrics().widthPixels;
                                Log.d("widthLn", "" +widthPixels);

                                // The full width of the parent, with a height of 90 dp.
                                adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 90));
                                // The container becomes visible only when this view reports a
                                // load, so if AdMob also fails the popup shows no ad area.
                                adView.setAdUnitId(getString(R.string.native_discovery));
                                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                                super.onAdLoaded();
                                                lnNative.setVisibility(View.VISIBLE);
                                        }
                                });

                                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                                AdRequest adRequest = adRequestBuilder.build();
                                // The view is added right after the request starts, while the
                                // container is still hidden, so it is already in place when the
                                // load completes.
                                adView.loadAd(adRequest);

                                // Wrap-content size with centre gravity centres the ad inside
                                // lnNative.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.gravity = Gravity.CENTER;
                                adView.setLayoutParams(params);

                                lnNative.addView(adView);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                                Log.d("showadmob", "native facebook Setting");

                                try {
                                        // Shown before inflating; any failure below is caught and
                                        // only printed, which can leave a visible but partly
                                        // filled container.
                                        lnNative.setVisibility(View.VISIBLE);

                                        LayoutInflater inflater = LayoutInflater.from(PopupActivity.this);
                                        // Inflating with attachToRoot false takes lnNative's
                                        // layout params without adding the view, so the explicit
                                        // addView adds it exactly once.
                                        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small, lnNative, false);
                                        lnNative.addView(adView);

                                        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                                        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);

                                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                                        nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                                        nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                                        NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                                        // The Audience Network helper fetches the icon image and
                                        // sets it on the view.
                                        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                                        List<View> clickableViews = new ArrayList<>();
                                        clickableViews.add(nativeAdTitle);
                                        clickableViews.add(nativeAdCallToAction);
                                        clickableViews.add(nativeAdIcon);
                                        // The whole container is in the list, so a tap anywhere in
                                        // it counts as an ad click, not only on the title, button
                                        // or icon.
                                        clickableViews.add(lnNative);

                                        // Registration hands lnNative and the listed views to the
                                        // ad object, which then handles clicks on them and logs
                                        // its impression.
                                        nativeAdFacebook.registerViewForInteraction(lnNative, clickableViews);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                });

                // The request runs asynchronously; onError or onAdLoaded above decides what is
                // shown.
                nativeAdFacebook.loadAd();
        }

}
