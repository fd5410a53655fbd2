/*
 * Shows a lock-screen style panel with a clock, the battery level and estimated time left, an
 * alternating slide-to-unlock hint and a native ad. onCreateView loads the blink animation, then
 * calls init, then starts the ad request; init binds views, starts the 10 second hint timer and
 * the 5 second clock loop, creates ModeFunction and BatteryRemaing, and finally registers the
 * battery receiver, which uses all of those. The receiver and the handler loop update the view
 * fields directly, so they must be stopped in onDestroy. The ad path tries the Facebook native ad
 * first and builds a Google native express ad inside cvLockScreen only when that request reports
 * an error.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.UnLockScreen;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.SaveCustomSetting;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnlockScreenFragment extends Fragment {
    /**
     * Clock, date, battery percent and remaining-time labels; getTime writes the first two and the
     * battery receiver writes the last two.
     */
    TextView tvTime, tvDate, tvPercent, tvTimeRemain;
    /**
     * Ten second countdown that restarts itself from onFinish, so it runs until onDestroy cancels
     * it.
     */
    CountDownTimer timer;
    /**
     * "hh" is the 12-hour hour with no AM/PM marker, so 14:05 is shown as "02:05".
     */
    private SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm");
    /**
     * Abbreviated weekday name in the default locale, followed by day/month, e.g. 3 June gives
     * something like "Mon 03/06".
     */
    private SimpleDateFormat formatDate = new SimpleDateFormat("EE dd/MM");
    private Handler handler;
    /**
     * Last estimate from BatteryRemaing, overwritten on every battery broadcast; it is public
     * static, so other classes can read it without an instance.
     */
    public static String timeRemain = "";
    /**
     * Static, so each new fragment's init replaces it; the receiver calls checkInternet on it for
     * every broadcast.
     */
    private static ModeFunction modeFunction;
    private BatteryRemaing batteryRemaing;
    private BroadcastReceiver broadcastReceiver;
    ShimmerTextView tvSlideToUnlock;
    private Typeface typeface;
    /**
     * Countdown length in milliseconds, i.e. how often the slide-to-unlock text switches.
     */
    private int time = 10000;
    /**
     * Flipped on each countdown finish; it starts false, so the first switch, at 10 s, shows
     * slide_unlock.
     */
    private boolean isSlideToUnlock = false;
    /**
     * The five battery bar segments, redrawn by setProcess on every broadcast.
     */
    ImageView imgProcess_1, imgProcess_2, imgProcess_3, imgProcess_4, imgProcess_5;
    /**
     * One animation instance shared by whichever segment setProcess chooses to blink.
     */
    Animation blink;
    /**
     * Holds the Google fallback ad; it is hidden on error and shown again only when that ad loads.
     */
    LinearLayout cvLockScreen;
    private boolean isTempUnitC;
    private SaveCustomSetting saveTempUnit;
    private LinearLayout nativeAdContainerFacebook;
    private LinearLayout adView;
    private NativeAd nativeAdFacebook;

    private Shimmer shimmer;
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_unlock_screen, container, false);
        // Must run before init: registering the receiver there can deliver the current battery
        // state at once, and setProcess reads blink.
        blink = AnimationUtils.loadAnimation(getActivity(), R.anim.blink_fake_gift);
        init(view);
        // Any exception while setting up the ad is swallowed, so the panel is still returned
        // without an ad.
        try {
            showNativeAd( view );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }
    /**
     * Requests a Facebook native ad; the listener either fills the Facebook container from the
     * ad's metadata or falls back to a Google ad in cvLockScreen. view is the fragment root and is
     * used to find the Facebook container.
     */
    private void showNativeAd(final View view) {
        // The placement id comes from the native_fb string resource.
        nativeAdFacebook = new NativeAd(getActivity(), getString(R.string.native_fb));
        nativeAdFacebook.setAdListener( new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob", "native admob un lock screen");
                try {
                    // Empties and hides the container first, so nothing shows until the Google
                    // ad's onAdLoaded makes it visible.
                    cvLockScreen.removeAllViews();
                    cvLockScreen.setVisibility( View.GONE );
                    final NativeExpressAdView adView = new NativeExpressAdView(getActivity());

                    if (adView != null) {
                        // dynamically compute ad width
                        float scale = getActivity().getResources().getDisplayMetrics().density;
                        int adWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                        Log.d( "widthLn", "" + adWidth );
                        adView.setAdSize( new AdSize( (int) (adWidth / scale) - 40, 250 ) );

                        adView.setAdUnitId(getString(R.string.native_large_charging));

                        adView.setAdListener( new com.google.android.gms.ads.AdListener() {
                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // If the Google ad also fails to load, this never runs and
                                // cvLockScreen stays gone.
                                cvLockScreen.setVisibility( View.VISIBLE );
                            }
                        } );

                        AdRequest.Builder builder = new AdRequest.Builder();

                        // The load is asynchronous, so the view can be added to the layout after
                        // the request starts.
                        adView.loadAd(builder.build());

                        // Create LinearLayout.LayoutParams
                        LinearLayout.LayoutParams layoutParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                        // Center the ad
                        layoutParams.gravity = Gravity.CENTER;
                        // Set LinearLayout layout parameters
                        adView.setLayoutParams(layoutParams);
                        // Add the ad view to the container
                        cvLockScreen.addView(adView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook unlock");
                try {
                    // Looked up in the fragment's root view captured by showNativeAd, not in the
                    // inflated ad layout.
                    nativeAdContainerFacebook = (LinearLayout) view.findViewById(R.id.native_ad_container_unlockscreen);

                    LayoutInflater inflater = LayoutInflater.from( getActivity() );
                    // Add the ad view to the ad container
                    adView = (LinearLayout) inflater.inflate( R.layout.native_ad_large_unlockscreen, nativeAdContainerFacebook, false );

                    nativeAdContainerFacebook.addView( adView );

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);

                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the text.
                    nativeAdTitle.setText( nativeAdFacebook.getAdTitle());
                    nativeAdSocialContext.setText( nativeAdFacebook.getAdSocialContext());
                    nativeAdCallToAction.setText( nativeAdFacebook.getAdCallToAction());

                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // Display the ad media.
                    nativeAdMedia.setNativeAd( nativeAdFacebook );

                    // Add adChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                    
                    AdChoicesView adChoicesView = new AdChoicesView( getActivity(), nativeAdFacebook, true);
                    adChoicesContainer.addView(adChoicesView);  

                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button are clickable, although the
                    // whole container is registered for interaction tracking.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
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
        } );
        // Starts the asynchronous request; exactly one of onError or onAdLoaded then sets up the
        // layout.
        nativeAdFacebook.loadAd();
    }

    /**
     * Binds the views, starts the shimmer, countdown and clock loop, then creates the helpers
     * before registering the receiver, because the receiver uses them on its first delivery.
     */
    private void init(View view) {
        tvTime = view.findViewById( R.id.tvTimeUnlockScreen );
        tvDate = view.findViewById( R.id.tvDateUnlockScreen );
        tvPercent = view.findViewById( R.id.tvPercentBatterUnlockScreen );
        tvTimeRemain = view.findViewById( R.id.tvTimeRemainUnlockScreen );
        cvLockScreen = view.findViewById( R.id.cvUnlockScreen );

        tvSlideToUnlock = view.findViewById( R.id.tvSlideToUnlockUnlockScreen );
        imgProcess_1 = view.findViewById( R.id.imgProcess_1 );
        imgProcess_2 = view.findViewById( R.id.imgProcess_2 );
        imgProcess_3 = view.findViewById( R.id.imgProcess_3 );
        imgProcess_4 = view.findViewById( R.id.imgProcess_4 );
        imgProcess_5 = view.findViewById( R.id.imgProcess_5 );
        
        shimmer = new Shimmer();
        // Animates the slide-to-unlock label until onDestroy cancels it.
        shimmer.start( tvSlideToUnlock );

        timer = new CountDownTimer( time, 1000 ) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Alternating each time gives the cycle slide_unlock, slide_unlock_2,
                // slide_unlock, and so on, 10 s apart.
                isSlideToUnlock = !isSlideToUnlock;
                if ( isSlideToUnlock ) {
                    tvSlideToUnlock.setText( R.string.slide_unlock );
                } else {
                    tvSlideToUnlock.setText(R.string.slide_unlock_2);
                }

                // Restarting inside onFinish is what makes the countdown repeat; onTick does
                // nothing.
                timer.start();
            }
        }.start();
        // Fills the clock immediately so it is not blank during the first 5 s delay.
        getTime();
        handler = new Handler();
        updateTime();

        modeFunction = new ModeFunction( getActivity() );
        batteryRemaing = new BatteryRemaing( getActivity() );

        getInformationBattery();

    }

    /**
     * Registers a receiver for ACTION_BATTERY_CHANGED that redraws the percent label and bar
     * segments and recomputes the remaining-time estimate on every broadcast.
     */
    private void getInformationBattery() {
        // Capacity is read once, outside the receiver, and the same value is reused for every
        // broadcast.
        final double capacity = getBatteryCapacity();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                int status = intent.getIntExtra( BatteryManager.EXTRA_STATUS, -1 );
                boolean isCharging = false;
                if ( status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                    isCharging = true;
                }

                // Percent is level scaled to 100: level 57 with scale 100 gives 57.0, and level
                // 150 with scale 200 gives 75.0. If both extras are missing, -1 * 100 / -1 gives
                // 100.
                int level = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 );
                int scale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, -1 );

                float batteryPersent = (float)level * 100 / scale;

                // The int cast truncates, so 57.9 is shown as "57%".
                String batterPercentString = (int) batteryPersent + "%";
                SpannableString spannableString = new SpannableString(batterPercentString);
                AbsoluteSizeSpan word_size = new AbsoluteSizeSpan(40, true);
                int pos = batterPercentString.indexOf("%");
                // The span runs from the '%' sign to the end, so only the percent sign is drawn at
                // 40 dip.
                spannableString.setSpan(word_size, pos, batterPercentString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPercent.setText(spannableString);


                // setProcess gets the same truncated value that is shown in the label.
                setProcess( imgProcess_1, imgProcess_2, imgProcess_3, imgProcess_4, imgProcess_5, (int)batteryPersent );

                // The number of running app processes is one of the inputs to the remaining-time
                // estimate.
                ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> listRunningApp = null;
                try {
                    listRunningApp = activityManager.getRunningAppProcesses();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ( listRunningApp != null ) {
                    timeRemain = batteryRemaing.getBatteryRemaining( (int)capacity, (int)batteryPersent, modeFunction.checkInternet(), listRunningApp.size() );
                } else {
                    // When the process list cannot be read, a count of 1 is passed in its place.
                    timeRemain = batteryRemaing.getBatteryRemaining( (int)capacity, (int)batteryPersent, modeFunction.checkInternet(), 1 );
                }
                // The remain_battery string resource formats the estimate into the label.
                tvTimeRemain.setText( getString( R.string.remain_battery, timeRemain ));

            }
        };
        // Registered on the host activity, so it stays active until onDestroy unregisters it.
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the current state arrives right after
        // registration.
        getActivity().registerReceiver( broadcastReceiver, intentFilter );
    }

    /**
     * Reads the battery capacity through reflection on the internal PowerProfile class. If
     * construction or the call throws, capacity stays 0 and the value stored by SaveCustomSetting
     * is returned instead.
     */
    public double getBatteryCapacity() {
        Object mPowerProfile = null;
        double batteryCapacity = 0;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {

            mPowerProfile = Class.forName( POWER_PROFILE_CLASS )
                    .getConstructor(Context.class)
                    .newInstance( getActivity() );

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // If the constructor failed, mPowerProfile is null and this invoke throws, so the 0
            // fallback below is used.
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A value of exactly 0 is treated as unknown, whether the call failed or PowerProfile
        // reported 0.
        if( batteryCapacity == 0 ) {
            SaveCustomSetting saveCustomSetting = new SaveCustomSetting( getActivity(), SaveCustomSetting.SAVE_CAPACITY_BATTERY );
            batteryCapacity = saveCustomSetting.getCapacityBattery();
        }

        return  batteryCapacity;
    }

    /**
     * Update time every 5 second
     */
    private void updateTime() {
        // Each run of update posts itself again, so the clock refreshes every 5 s until onDestroy
        // removes the callback.
        handler.postDelayed( update, 5000 );
    }
    private Runnable update = new Runnable() {
        @Override
        public void run() {
            getTime();
            updateTime();
        }
    };
    /**
     * Formats the current time and date with the two formats and writes them to the clock labels;
     * it is called once in init and then from update.
     */
    private void getTime() {
        Calendar calendar = Calendar.getInstance();
        Date dateNow = calendar.getTime();

        String strTime = formatTime.format( dateNow );
        tvTime.setText( strTime );

        String strDate = formatDate.format( dateNow );
        tvDate.setText( strDate );
    }
    /**
     * Maps the percent to the five segments: below 5 no segment uses its a-drawable; below 15, 40,
     * 60 and 85 the first one to four segments do; at 85 or above all five do. The highest
     * a-segment blinks, e.g. 50 gives a1 to a3 with segment 3 blinking.
     */
    private void setProcess(ImageView imgProcess_1, ImageView imgProcess_2, ImageView imgProcess_3,
                            ImageView imgProcess_4, ImageView imgProcess_5, int percentBattery) {
        // Checked first, so the next branch's ">= 0" test only matches 5 to 14.
        if ( percentBattery >= 0 && percentBattery < 5 ) {
            imgProcess_1.setImageResource( R.drawable.b1 );
            imgProcess_2.setImageResource( R.drawable.b2 );
            imgProcess_3.setImageResource( R.drawable.b3 );
            imgProcess_4.setImageResource( R.drawable.b4 );
            imgProcess_5.setImageResource( R.drawable.b5 );

            imgProcess_1.clearAnimation();
            imgProcess_2.clearAnimation();
            imgProcess_3.clearAnimation();
            imgProcess_4.clearAnimation();
            imgProcess_5.clearAnimation();
        }
        else if ( percentBattery >= 0 && percentBattery < 15 ) {
            imgProcess_1.setImageResource( R.drawable.a1 );
            imgProcess_2.setImageResource( R.drawable.b2 );
            imgProcess_3.setImageResource( R.drawable.b3 );
            imgProcess_4.setImageResource( R.drawable.b4 );
            imgProcess_5.setImageResource( R.drawable.b5 );

            imgProcess_1.setAnimation( blink );
            imgProcess_2.clearAnimation();
            imgProcess_3.clearAnimation();
            imgProcess_4.clearAnimation();
            imgProcess_5.clearAnimation();
        }
        else if ( percentBattery >= 15 && percentBattery < 40 ) {
            imgProcess_1.setImageResource( R.drawable.a1 );
            imgProcess_2.setImageResource( R.drawable.a2 );
            imgProcess_3.setImageResource( R.drawable.b3 );
            imgProcess_4.setImageResource( R.drawable.b4 );
            imgProcess_5.setImageResource( R.drawable.b5 );

            imgProcess_1.clearAnimation();
            imgProcess_2.setAnimation( blink );
            imgProcess_3.clearAnimation();
            imgProcess_4.clearAnimation();
            imgProcess_5.clearAnimation();
        }
        else if ( percentBattery >= 40 && percentBattery < 60 ) {
            imgProcess_1.setImageResource( R.drawable.a1 );
            imgProcess_2.setImageResource( R.drawable.a2 );
            imgProcess_3.setImageResource( R.drawable.a3 );
            imgProcess_4.setImageResource( R.drawable.b4 );
            imgProcess_5.setImageResource( R.drawable.b5 );

            imgProcess_1.clearAnimation();
            imgProcess_2.clearAnimation();
            imgProcess_3.setAnimation( blink );
            imgProcess_4.clearAnimation();
            imgProcess_5.clearAnimation();
        }
        else if ( percentBattery >= 60 && percentBattery < 85 ) {
            imgProcess_1.setImageResource( R.drawable.a1 );
            imgProcess_2.setImageResource( R.drawable.a2 );
            imgProcess_3.setImageResource( R.drawable.a3 );
            imgProcess_4.setImageResource( R.drawable.a4 );
            imgProcess_5.setImageResource( R.drawable.b5 );

            imgProcess_1.clearAnimation();
            imgProcess_2.clearAnimation();
            imgProcess_3.clearAnimation();
            imgProcess_4.setAnimation( blink );
            imgProcess_5.clearAnimation();
        }
        else if ( percentBattery >= 85 ) {
            imgProcess_1.setImageResource( R.drawable.a1 );
            imgProcess_2.setImageResource( R.drawable.a2 );
            imgProcess_3.setImageResource( R.drawable.a3 );
            imgProcess_4.setImageResource( R.drawable.a4 );
            imgProcess_5.setImageResource( R.drawable.a5 );

            imgProcess_1.clearAnimation();
            imgProcess_2.clearAnimation();
            imgProcess_3.clearAnimation();
            imgProcess_4.clearAnimation();
            imgProcess_5.setAnimation( blink );
        }
        else {
            imgProcess_1.setImageResource( R.drawable.b1 );
            imgProcess_2.setImageResource( R.drawable.b2 );
            imgProcess_3.setImageResource( R.drawable.b3 );
            imgProcess_4.setImageResource( R.drawable.b4 );
            imgProcess_5.setImageResource( R.drawable.b5 );

            imgProcess_1.clearAnimation();
            imgProcess_2.clearAnimation();
            imgProcess_3.clearAnimation();
            imgProcess_4.clearAnimation();
            imgProcess_5.clearAnimation();
        }
    }

    /**
     * Stops everything started in init: unregistering the receiver ends view updates,
     * removeCallbacks ends the clock loop, and cancelling the timer stops its self-restart.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver( broadcastReceiver );
        if (handler != null) {
            handler.removeCallbacks( update );
        }
        if(shimmer != null){
            shimmer.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }


}
