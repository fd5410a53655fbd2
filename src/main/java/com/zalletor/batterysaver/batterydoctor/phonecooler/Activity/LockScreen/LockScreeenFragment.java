/*
 * Builds a lock-screen panel that shows the clock, the date, the battery percent, charging state,
 * estimated time remaining and temperature, and can also show a native ad. onCreateView calls
 * init, which binds the views and picks a random background. init also tints the status bar,
 * starts the shimmer on the unlock text, shows the clock and starts a 5-second clock refresh.
 * Finally init registers a battery receiver through getInformationBattery. That receiver does all
 * the battery work on each broadcast, using a capacity read once from getBatteryCapacity.
 * onDestroy undoes the receiver, the pending clock callback and the shimmer, so it relies on init
 * having run.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.LockScreen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryRemaing;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ModeFunction;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.MySettings;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.SaveCustomSetting;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * A simple {@link Fragment} subclass.
 */
public class LockScreeenFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screeen, container, false);
        init(view);
        try {
            // The ad is only attempted when MySettings.isOpenAdsLockscreen is true. Any exception
            // from the check or from starting the ad is printed and swallowed, so the view is
            // still returned.
            if (MySettings.isOpenAdsLockscreen(getActivity()))
                showNativeAd(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void showNativeAd(final View view) {
        final String idAds = MySettings.getIdAdsLockscreen(getActivity());
        // An empty stored id, or one equal to the native_fb resource, both fall back to the
        // native_fb id. Any other stored id is used as it is.
        if (idAds.equals("") || idAds.equals(getString(R.string.native_fb)) || idAds == null) {
            nativeAdFacebook = new NativeAd(getActivity(), getString(R.string.native_fb));
        } else {
            nativeAdFacebook = new NativeAd(getActivity(), idAds);
        }
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob", "native admob lock screen");
                // When the Facebook ad fails, cvLockScreen is emptied and hidden, and an AdMob
                // express ad is then tried inside that same container.
                cvLockScreen.removeAllViews();
                cvLockScreen.setVisibility(View.GONE);
                try {
                    NativeExpressAdView mAdView = new NativeExpressAdView(getActivity());
                    if (mAdView != null) {
                        float density = getActivity().getResources().getDisplayMetrics().density;
                        int widthLn = Resources.getSystem().getDisplayMetrics().widthPixels;
                        Log.d("widthLn", widthLn + "");
                        // The width is converted from pixels to dp, then 40 dp is taken off, with
                        // a height of 250 dp. For example, 1080 px at density 3 gives 360 - 40 =
                        // 320 dp wide.
                        mAdView.setAdSize(new AdSize((int) (widthLn / density) - 40, 250));
                        mAdView.setAdUnitId(getString(R.string.native_large_lockscreen));
                        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // The container becomes visible again only after the AdMob ad
                                // loads, so if that ad also fails it stays hidden.
                                cvLockScreen.setVisibility(View.VISIBLE);
                            }
                        };
                        mAdView.setAdListener(adListener);
                        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                        mAdView.loadAd(adRequestBuilder.build());
                        // The ad view wraps its own size and is centred inside cvLockScreen.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.gravity = Gravity.CENTER;
                        mAdView.setLayoutParams(layoutParams);

                        cvLockScreen.addView(mAdView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook clock screen");
                try {
                    // The Facebook ad goes into native_ad_container_lockscreen, not cvLockScreen.
                    // A failed AdMob fallback therefore never affects it.
                    nativeAdContainerFacebook = (LinearLayout) view.findViewById(R.id.native_ad_container_lockscreen);
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // It is inflated with attach set to false and then added explicitly, so the
                    // container's layout parameters apply without a double attach.
                    adView = (LinearLayout) inflater.inflate(R.layout.native_ad_large_lockscreen, nativeAdContainerFacebook, false);
                    nativeAdContainerFacebook.addView(adView);

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                    nativeAdSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                    // Fetches the ad's icon image into the icon view; the title, social context
                    // and button text above come from the loaded ad.
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    nativeAdMedia.setNativeAd(nativeAdFacebook);

                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(getActivity(), nativeAdFacebook, true);
                    adChoicesContainer.addView(adChoicesView);

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    // The whole container is registered, but only the title and the call-to-action
                    // button are listed as the views that respond to clicks.
                    nativeAdFacebook.registerViewForInteraction(nativeAdContainerFacebook, clickableViews);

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

        // Starts the request; what ends up on screen is decided entirely by the listener's
        // onAdLoaded or onError.
        nativeAdFacebook.loadAd();
    }

    /**
     * hh is a 12-hour hour with no AM/PM marker, so 14:05 is shown as 02:05. The date format is a
     * short weekday followed by day/month.
     */
    private SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm");
    private SimpleDateFormat formatDate = new SimpleDateFormat("EE dd/MM");
    private boolean isTempUnitC;
    /**
     * Public and static: the battery receiver overwrites it on every broadcast, and the last value
     * outlives any single fragment instance.
     */
    public static String timeRemain = "";
    /**
     * Static, so it is replaced each time any instance runs init, and the most recent one is used
     * by the receiver.
     */
    private static ModeFunction modeFunction;
    private Typeface typeface;
    private Shimmer shimmer;
    private Handler handler;
    private SaveCustomSetting saveTempUnit;
    private BroadcastReceiver broadcastReceiver;
    private BatteryRemaing batteryRemaing;
    TextView tvTime;
    TextView tvDate;
    TextView tvPercent;
    TextView tvCharging;
    TextView tvTimeRemain;
    TextView tvTemperature;
    ShimmerTextView tvSlideToUnlock;
    LinearLayout lnBaclGround;
    LinearLayout cvLockScreen;
    private NativeAd nativeAdFacebook;
    private LinearLayout nativeAdContainerFacebook;
    private LinearLayout adView;


    public LockScreeenFragment() {
        // Required empty public constructor
    }

    /**
     * Each run refreshes the clock and posts itself again, so the clock updates every 5 seconds
     * until cancel removes the callback.
     */
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            getTime();
            updateTime();
        }
    };

    private void init(View view) {
        tvTime = (TextView) view.findViewById(R.id.tvTimeLockScreen);
        tvDate = (TextView) view.findViewById(R.id.tvDateLockScreen);
        tvPercent = (TextView) view.findViewById(R.id.tvPercentBatterLockScreen);
        tvCharging = (TextView) view.findViewById(R.id.tvChargingLockScreen);
        tvTimeRemain = (TextView) view.findViewById(R.id.tvTimeRemainLockScreen);
        tvTemperature = (TextView) view.findViewById(R.id.tvTemperatureLockScreen);
        cvLockScreen = (LinearLayout) view.findViewById(R.id.cvLockScreen);
        tvSlideToUnlock = (ShimmerTextView) view.findViewById(R.id.tvSlideToUnlockLockScreen);
        lnBaclGround = (LinearLayout) view.findViewById(R.id.lnBackgroundLockScreen);
        Random random = new Random();
        // nextInt(4) yields 0 to 3: 0 picks morning, 1 picks afternoon, and both 2 and 3 pick
        // night.
        int number = random.nextInt(4);
        if (number == 0) {
            lnBaclGround.setBackgroundResource(R.drawable.morning);
        } else if (number == 1) {
            lnBaclGround.setBackgroundResource(R.drawable.afternoon);
        } else {
            lnBaclGround.setBackgroundResource(R.drawable.night);
        }
        try {
            // setStatusBarColor exists from API 21. Drawing the system bar background must be
            // enabled and translucent status cleared, otherwise the colour is not shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.button_setting_press));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        shimmer = new Shimmer();
        shimmer.start(tvSlideToUnlock);

        // Fills the clock at once, because the first scheduled refresh only arrives after 5
        // seconds.
        getTime();

        // A Handler created here is bound to the main thread's looper, so the clock runnable can
        // update views directly.
        handler = new Handler();
        updateTime();
        // Both helpers must exist before getInformationBattery registers the receiver, because
        // onReceive calls them.
        modeFunction = new ModeFunction(getActivity());
        batteryRemaing = new BatteryRemaing(getActivity());
        getInformationBattery();
    }

    private void getInformationBattery() {
        // Read only once per registration and captured as final, so every broadcast uses the same
        // capacity.
        final double capacityBattery = getBatteryCapacity();
        IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing status reads as -1, which counts as not charging. A full battery is
                // treated as charging.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
                        || status == BatteryManager.BATTERY_STATUS_FULL;
                if (isCharging)
                    tvCharging.setText(R.string.charging);
                else
                    tvCharging.setText("");

                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level over scale as a percentage, truncated when cast. For example, 45 * 100 /
                // 100 = 45.0 becomes "45%".
                float currentBattery = (float) (level) * 100 / scale;
                String item = (int) currentBattery + "%";

                SpannableString s = new SpannableString(item);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(40, true); // set size
                // The 40 dp size covers only the percent sign. For "45%", index 2 up to length 3
                // spans just "%".
                int index = item.indexOf("%");
                s.setSpan(sizeSpan, index, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPercent.setText(s);
                // If the process list is null, or the call fails, a running-app count of 1 is used
                // in the estimate.
                List<ActivityManager.RunningAppProcessInfo> listRunningApp = null;

                ActivityManager mActivityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                try {
                    listRunningApp = mActivityManager.getRunningAppProcesses();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (listRunningApp != null) {
                    // The estimate combines capacity, whole percent, internet state from
                    // modeFunction and the running-app count. The same value is stored in
                    // timeRemain and then shown below.
                    timeRemain = batteryRemaing.getBatteryRemaining((int) capacityBattery, (int) currentBattery,
                            modeFunction.checkInternet(), listRunningApp.size());
                } else {
                    timeRemain = batteryRemaing.getBatteryRemaining((int) capacityBattery, (int) currentBattery, modeFunction.checkInternet(), 1);
                }

                if (listRunningApp != null) {
                    tvTimeRemain.setText(batteryRemaing.getBatteryRemaining((int) capacityBattery, (int) currentBattery, modeFunction.checkInternet(), listRunningApp.size()));
                } else {
                    tvTimeRemain.setText(batteryRemaing.getBatteryRemaining((int) capacityBattery, (int) currentBattery, modeFunction.checkInternet(), 1));
                }

                // The unit preference is re-read on every broadcast, so a changed setting shows up
                // at the next battery update.
                saveTempUnit = new SaveCustomSetting(getActivity(), SaveCustomSetting.SAVE_TEMP_UNIT);
                isTempUnitC = saveTempUnit.getTempUnit();
                // The value is in tenths of a degree Celsius; -1 is used when it is missing.
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                if (isTempUnitC) {
                    // Integer division truncates: 352 shows as 35°C.
                    tvTemperature.setText((temperature / 10) + "°C");
                } else {
                    // Converted from the decimal Celsius value: 352 gives 35.2 × 1.8 + 32 = 95.36,
                    // shown as 95°F.
                    float temp = temperature / 10.0f;
                    temp = (float) (temp * 1.8 + 32);
                    tvTemperature.setText((int)temp + "°F");
                }
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current battery state right
        // after registering as well as later changes.
        getActivity().registerReceiver(broadcastReceiver, iFilter);
    }

    /**
     * Reads capacity by reflection from the platform's internal power profile class, and falls
     * back to a saved setting when that gives nothing.
     */
    public double getBatteryCapacity() {
        Object mPowerProfile_ = null;

        double batteryCapacity = 0;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            // If construction fails the instance stays null. The invoke below then throws, and its
            // catch leaves the capacity at 0.
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero covers any reflection failure, and also a profile that reports 0. Either way the
        // value saved in SaveCustomSetting is used instead.
        if (batteryCapacity == 0) {
            SaveCustomSetting saveCapacity = new SaveCustomSetting(getActivity(), SaveCustomSetting.SAVE_CAPACITY_BATTERY);
            batteryCapacity = saveCapacity.getCapacityBattery();
        }
        return batteryCapacity;
    }


    private void updateTime() {
        // Schedules one run of update after 5000 ms. Because update calls back here, this builds a
        // repeating 5-second loop.
        handler.postDelayed(update, 5000);
    }

    private void getTime() {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String timeNow = formatTime.format(date);
        tvTime.setText(timeNow);

        String dateNow = formatDate.format(date);
        tvDate.setText(dateNow);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the receiver that init registered on the activity. It then removes any
        // pending clock run so update stops posting itself, and stops the shimmer started in init.
        getActivity().unregisterReceiver(broadcastReceiver);
        cancel();
        if (shimmer != null) {
            shimmer.cancel();
        }
    }

    /**
     * Removes any pending clock refresh; it does nothing if the handler was never created.
     */
    public void cancel() {
        if (handler != null) {
            handler.removeCallbacks(update);
        }
    }


}
