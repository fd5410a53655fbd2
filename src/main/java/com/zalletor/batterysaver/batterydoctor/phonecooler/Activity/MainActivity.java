/*
 * Main screen: shows battery level, charge state, voltage, temperature, capacity and a
 * remaining-time estimate, links to other screens, and toggles device settings through
 * ModeFunction. onCreate either sends a first-time user to IntroActivity, or binds the layout,
 * runs init, and starts ads, remote config and services. onResume registers a battery receiver and
 * a mode-change receiver, replacing earlier ones, and resyncs every mode row. Each battery
 * broadcast updates the text views and rebuilds the static wave AnimatorSet, which onPause ends.
 * The back key opens an exit dialog that loadNativebefore prepared ahead of time with a native ad
 * loaded into it.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.gelitenight.waveview.library.WaveView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.IntroActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.UnLockScreen.UnlockScreenActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryRemaing;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.LockScreenService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ModeFunction;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.MySettings;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.PublicApp;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.SaveCustomSetting;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.WaveHelper;
import com.zalletor.batterysaver.batterydoctor.phonecooler.OptimizeEffectActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.CoolerService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every row and button wired in init, and as the drawer's item
 * listener.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener {

    @Bind(R.id.btInstantRamBoosterMain)
    Button btInstantRamBooster;
    @Bind(R.id.btFeedbackMain)
    Button btFeedback;
    @Bind(R.id.btInstantVirusMain)
    Button btInstantVirus;
    @Bind(R.id.btInstantCoolingMain)
    Button btInstantCooling;
    @Bind(R.id.tvVoltage)
    TextView tvVoltage;
    @Bind(R.id.tvTemperature)
    TextView tvTemperature;
    @Bind(R.id.tvCapacity)
    TextView tvCapacity;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tvPercentBattery)
    TextView tvPerCentBattery;
    @Bind(R.id.wvWaveBattery)
    WaveView wvBattery;
    @Bind(R.id.btOptimization)
    Button btOptimization;
    @Bind(R.id.lnRegime1)
    LinearLayout lnRegime1;
    @Bind(R.id.btRegime1)
    Button btRegime1;
    @Bind(R.id.lnRegime2)
    LinearLayout lnRegime2;
    @Bind(R.id.btRegime2)
    Button btRegime2;
    @Bind(R.id.lnRegime3)
    LinearLayout lnRegime3;
    @Bind(R.id.btRegime3)
    Button btRegime3;
    @Bind(R.id.lnRegime4)
    LinearLayout lnRegime4;
    @Bind(R.id.btRegime4)
    Button btRegime4;
    @Bind(R.id.lnModeWifi)
    LinearLayout lnModeWifi;
    @Bind(R.id.lnModeData)
    LinearLayout lnModeData;
    @Bind(R.id.lnModeBrightness)
    LinearLayout lnModeBrightness;
    @Bind(R.id.lnModeSound)
    LinearLayout lnModeSound;
    @Bind(R.id.lnModeVibrate)
    LinearLayout lnModeVibrate;
    @Bind(R.id.lnModeGPS)
    LinearLayout lnModeGPS;
    @Bind(R.id.lnModeBluetooth)
    LinearLayout lnModeBluetooth;
    @Bind(R.id.lnModePlane)
    LinearLayout lnModePlane;
    @Bind(R.id.lnModeWatingTime)
    LinearLayout lnModeWaitingTime;
    @Bind(R.id.lnModeAutoRotate)
    LinearLayout lnModeAutoRotate;
    @Bind(R.id.lnModeAutoSync)
    LinearLayout lnModeAutoSync;
    @Bind(R.id.imgCharging)
    ImageView imgCharging;
    @Bind(R.id.tvBatteryRemain)
    TextView tvRemainBattery;
    /**
     * Helper whose viewAppVirusCleaner, viewAppCoolerMaster, viewAppRamBooster and feedback
     * methods the four main buttons call.
     */
    private PublicApp publicApp;
    /**
     * Static and replaced by init on each onCreate. The battery receiver, the menu timer, the
     * mode-change receiver and onResume all use it, so it must be set before onResume runs.
     */
    private static ModeFunction modeFunction;
    private SaveCustomSetting saveTempUnit;
    private boolean isTempUnitC;
    private BroadcastReceiver broadcastReceiver;
    private BroadcastReceiver broadcastReceiverChangeVolume;
    private IntentFilter intentFilterChangeVolume;
    private SharedPreferences.Editor editorSaveShortcut;
    private SharedPreferences saveShortcut;
    /**
     * tvCountDown belongs to the exit-dialog view built by loadNativebefore; tvTimeRemainDrawer is
     * looked up in the drawer header in onCreate.
     */
    TextView tvCountDown, tvTimeRemainDrawer;
    LayoutInflater inflater;
    private WaveHelper waveHelper;
    private BatteryRemaing batteryRemaing;
    private SaveCustomSetting saveCapacity;
    private CountDownTimer downTimer;
    /**
     * Exit-dialog content inflated by loadNativebefore. loadNative sets it as the dialog's view,
     * and btYes, btNo and tvCountDown all live inside it.
     */
    View view;
    Button btYes;
    Button btNo;
    /**
     * Digital font loaded in init. It is public and static, so it can be read without an instance
     * once init has run.
     */
    public static Typeface typefaceBattery;
    /**
     * Latest remaining-time text written by the battery receiver. It stays empty until the first
     * battery broadcast, and being public static it is readable without an instance.
     */
    public static String timeRemain = "";
    private boolean isAppInstalled = false;
    private LinearLayout adView;
    InterstitialAd iad;
    private com.facebook.ads.InterstitialAd iad_Facebook;
    /**
     * Holds the exit dialog itself, not a builder. loadNativebefore creates it and loadNative
     * shows it.
     */
    private AlertDialog builder;
    /**
     * Launch counter kept in SharedPreferences; showInterAds tries an interstitial when the value
     * it reads is a multiple of 4.
     */
    int numberInterAds;
    private SharedPreferences saveInterAds;
    private SharedPreferences.Editor editorSaveInterAds;
    private SharedPreferences saveOpenFisrt;
    /**
     * Static copy of the first-run flag, refreshed on each onCreate. onResume and onDestroy check
     * it, because the redirect branch binds nothing and registers nothing.
     */
    private static boolean isOpenFirst;
    FirebaseRemoteConfig remoteConfig;
    /**
     * Remote config key whose string value is stored as the lock-screen native ad id. Its default
     * comes from R.xml.remote_config_defaults.
     */
    public static final String ID_NATIVE_FB_REMOTE_CONFIG = "id_native_fb";
    AdView banner;
    private com.facebook.ads.AdView banner_facebook;
    NativeExpressAdView nativeExpressAdView;
    private com.facebook.ads.NativeAd nativeAdFacebook;
    private LinearLayout nativeAdContainerFacebook;
    /**
     * Shared wave animation. initAnimation rebuilds it on each battery update and cancel ends it
     * in onPause; being static, it outlives this instance.
     */
    private static AnimatorSet mAnimatorSet;
    /**
     * Length of the menu countdown in milliseconds: 5000 for the first timer, set to 4000 once a
     * timer finishes.
     */
    private int time = 5000;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intro path sets this flag, and until then every launch redirects there.
        saveOpenFisrt = getSharedPreferences(Constant.KEY_FIRST, MODE_PRIVATE);
        isOpenFirst = saveOpenFisrt.getBoolean(Constant.KEY_FIRST, false);
        // The flag defaults to false, so a fresh install or cleared data goes to IntroActivity.
        // This instance then finishes without ever setting a content view.
        if (!isOpenFirst) {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.activity_main);
            // Binding must follow setContentView and come before any use of the @Bind fields,
            // starting with the toolbar on the next line.
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(getString(R.string.app_name).toUpperCase());
            // init creates modeFunction, waveHelper and batteryRemaing, which onResume needs, and
            // wires every click listener.
            init();
            getIdNativeFbRemoteConfig();
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                    this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            drawer.setDrawerListener(toggle);
            toggle.syncState();
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            // The drawer's remaining-time label lives in the navigation header, not the main
            // layout, so it is looked up by hand instead of bound.
            View headerView = navigationView.getHeaderView(0);
            tvTimeRemainDrawer = (TextView) headerView.findViewById(R.id.tvTimeRemainDrawer);
            // Counts this launch and may start an interstitial; see showInterAds.
            showInterAds();
            banner = (AdView) findViewById(R.id.banner_main);
            // The AdMob banner stays hidden and only serves as the fallback when the Facebook
            // banner reports an error.
            banner.setVisibility(View.GONE);
            RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.bannerContainerMain);
            banner_facebook = new com.facebook.ads.AdView(this, getString(R.string.banner_bottom_fb), AdSize.BANNER_HEIGHT_50);
            adViewContainer.addView(banner_facebook);
            banner_facebook.loadAd();
            banner_facebook.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // On any Facebook banner error, a plain AdMob request is loaded into the
                    // hidden banner, which is made visible at once rather than when it loads.
                    Log.d("showadmob", "admob main");
                    AdRequest adRequest = new AdRequest.Builder().build();
                    banner.loadAd(adRequest);
                    banner.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("showadmob", "facebook main");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            // These run on every normal launch. Calling startService on a service that is already
            // running only delivers another start command to it.
            startService(new Intent(this, BatteryService.class));
            startService(new Intent(this, CoolerService.class));
        }
    }

    /**
     * Fetches remote config and stores the native ad id for the lock screen. The result arrives
     * asynchronously in the listener, so the stored id can change after onCreate returns.
     */
    private void getIdNativeFbRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // Developer mode is turned off just above, so the check below leaves the cache at 3600
        // seconds. A fetch within an hour of a successful one reuses the cached values.
        long cacheExpiration = 3600;
        if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        // The listener is scoped to this activity, so the Tasks API removes it when the activity
        // stops, and a fetch that finishes later is not handled here.
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, new
                OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful()) {
                            // Fetched values only take effect after activateFetched; reading
                            // before it would return the older or default value.
                            remoteConfig.activateFetched();
                            String idAdsNative = remoteConfig.getString(ID_NATIVE_FB_REMOTE_CONFIG);
                            MySettings.putIdAdsLockscreen(MainActivity.this, idAdsNative);
                            Log.d("remote_config", "" + idAdsNative);
                        } else {
                            // On failure only a toast is shown, and MySettings is not called.
                            Toast.makeText(MainActivity.this, "Fetch Failed",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Called from every onResume. It shows the capacity, then registers a fresh
     * ACTION_BATTERY_CHANGED receiver that updates all battery views. That action is sticky, so
     * registering delivers the last battery state at once, and the views fill in without waiting
     * for a change.
     */
    private void getInformationBattery() {
        // Final, so the receiver reuses this one capacity on every broadcast instead of repeating
        // the reflection lookup.
        final double capacity = getBatteryCapacity();
        tvCapacity.setText((int) capacity + "mAh");
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The receiver of the previous resume is replaced, so only one stays registered.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isCharging;
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full status counts as charging, so a full battery also shows the charging
                // icon.
                isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
                if (isCharging) {
                    imgCharging.setVisibility(View.VISIBLE);
                } else {
                    imgCharging.setVisibility(View.INVISIBLE);
                }
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Percent from level and scale. For example, level 45 and scale 100 give 45.0,
                // shown as 45% after truncation to int.
                float percent = ((float) level * 100 / (float) scale);
                String textPercent = ((int) percent) + "%";
                SpannableString spannableString = new SpannableString(textPercent);
                // Only the % sign gets the 50 dip size. For 45%, indexOf finds position 2 and the
                // span covers 2 to 3, so the digits keep the view's own size.
                AbsoluteSizeSpan absSpan = new AbsoluteSizeSpan(50, true);
                int pos = textPercent.indexOf("%");
                spannableString.setSpan(absSpan, pos, textPercent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPerCentBattery.setText(spannableString);
                // The count of running processes feeds the estimate. If the call throws or returns
                // null, 1 is passed instead.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> listRunningApp = null;
                try {
                    listRunningApp = am.getRunningAppProcesses();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listRunningApp != null) {
                    // Estimate from capacity, percent, whether internet is on, and process count.
                    // The same text goes to the drawer header and to the main label.
                    timeRemain = batteryRemaing.getBatteryRemaining((int) capacity, (int) percent, modeFunction.checkInternet(), listRunningApp.size());
                } else {
                    timeRemain = batteryRemaing.getBatteryRemaining((int) capacity, (int) percent, modeFunction.checkInternet(), 1);
                }
                tvTimeRemainDrawer.setText(timeRemain);
                tvRemainBattery.setText(getString(R.string.remain_battery, timeRemain));

                // The start and end levels are equal, so the water stays at the current fraction
                // (0.45 for 45%) while the shift and amplitude animations loop.
                initAnimation(wvBattery, percent / 100, percent / 100);

                Log.d("aaaa", "1");
                if (mAnimatorSet != null) {
                    mAnimatorSet.start();
                    Log.d("aaaa", "2");
                }
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                // Millivolts to volts rounded to two places. For example, 4123 gives 4.123,
                // round(412.3) gives 412, and the label shows 4.12V.
                float voltageFloat = voltage / 1000F;
                float voltageNew = Math.round(voltageFloat * 100) / 100F;
                tvVoltage.setText(voltageNew + "V");
                // The unit setting is read again on each broadcast, so a change made in settings
                // shows on the next battery update.
                saveTempUnit = new SaveCustomSetting(MainActivity.this, SaveCustomSetting.SAVE_TEMP_UNIT);
                isTempUnitC = saveTempUnit.getTempUnit();
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);

                if (isTempUnitC) {
                    // The extra is in tenths of a degree Celsius, and integer division drops the
                    // fraction: 315 gives 31°C.
                    tvTemperature.setText(temperature / 10 + "°C");
                } else {
                    // Fahrenheit keeps the tenth before converting: 315 gives 31.5 × 1.8 + 32 =
                    // 88.7, shown truncated as 88°F.
                    float currentTempFloat = temperature / 10F;
                    currentTempFloat = (float) (currentTempFloat * 1.8 + 32);
                    tvTemperature.setText((int) currentTempFloat + "°F");
                }
            }
        };
        // The receiver stays registered after onPause, so updates continue in the background until
        // the next resume replaces it or onDestroy unregisters it.
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Reads the design capacity in mAh through reflection on the platform's internal PowerProfile
     * class, saves it as an int through SaveCustomSetting, and returns it. Any failure is printed
     * and leaves the value at 0, which is then saved and shown as 0mAh.
     */
    public double getBatteryCapacity() {
        Object mPowerProfile = null;
        double batteryCapacity = 0;
        try {
            mPowerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // If construction failed, mPowerProfile is null and invoke throws; this catch absorbs
            // that and keeps 0.
            batteryCapacity = (double) Class
                    .forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        saveCapacity = new SaveCustomSetting(MainActivity.this, SaveCustomSetting.SAVE_CAPACITY_BATTERY);
        saveCapacity.saveCapacityBattery((int) batteryCapacity);
        return batteryCapacity;
    }

    /**
     * Runs once per normal onCreate, before the drawer and ads are set up. It styles the percent
     * text and the wave, starts LockScreenService, routes all rows and buttons to onClick, creates
     * the helpers, adds the shortcut and prepares the exit dialog.
     */
    public void init() {
        typefaceBattery = Typeface.createFromAsset(getAssets(), "digital.ttf");
        tvPerCentBattery.setTypeface(typefaceBattery);
        // This border is overwritten two lines below, where setColorWaveBattery sets it to the
        // lower wave colour.
        wvBattery.setBorder(0, Constant.BORDER_WAVEVIEW_BATTERY);
        waveHelper = new WaveHelper(wvBattery);
        wvBattery.setShapeType(WaveView.ShapeType.SQUARE);
        setColorWaveBattery("#1E88E5", "#03A9F4");
        startService(new Intent(this, LockScreenService.class));
        lnRegime1.setOnClickListener(this);
        lnRegime2.setOnClickListener(this);
        lnRegime3.setOnClickListener(this);
        lnRegime4.setOnClickListener(this);
        btRegime1.setOnClickListener(this);
        btRegime2.setOnClickListener(this);
        btRegime3.setOnClickListener(this);
        btRegime4.setOnClickListener(this);
        btOptimization.setOnClickListener(this);
        btInstantCooling.setOnClickListener(this);
        btInstantRamBooster.setOnClickListener(this);
        btInstantVirus.setOnClickListener(this);
        btFeedback.setOnClickListener(this);
        lnModeWifi.setOnClickListener(this);
        lnModeData.setOnClickListener(this);
        lnModeBrightness.setOnClickListener(this);
        lnModeSound.setOnClickListener(this);
        lnModeVibrate.setOnClickListener(this);
        lnModeGPS.setOnClickListener(this);
        lnModeBluetooth.setOnClickListener(this);
        lnModePlane.setOnClickListener(this);
        lnModeWaitingTime.setOnClickListener(this);
        lnModeAutoRotate.setOnClickListener(this);
        lnModeAutoSync.setOnClickListener(this);
        // These must exist before onResume, whose mode refresh and battery receiver use
        // modeFunction and batteryRemaing.
        publicApp = new PublicApp(this);
        modeFunction = new ModeFunction(this);
        batteryRemaing = new BatteryRemaing(this);
        addShortcut();
        loadNativebefore();
    }

    /**
     * Builds a new exit dialog and its content view with Yes and No hidden, then starts loading an
     * ad into that view. It runs from init and again after No, so each later back press gets a new
     * dialog and ad.
     */
    public void loadNativebefore() {
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.dialog_close_app, null);
        btYes = (Button) view.findViewById(R.id.btYesCloseApp);
        btNo = (Button) view.findViewById(R.id.btNoCloseApp);
        tvCountDown = (TextView) view.findViewById(R.id.tvDownTimerCloseApp);
        // The buttons stay hidden until the show listener set in loadNative reveals them.
        btYes.setVisibility(View.GONE);
        btNo.setVisibility(View.GONE);
        builder = new AlertDialog.Builder(this).create();

        showNativeAd(view);
    }

    /**
     * Asks the launcher to add a home-screen shortcut that opens ShortcutActivity. A
     * SharedPreferences flag records the request, so later launches skip it.
     */
    private void addShortcut() {
        saveShortcut = getSharedPreferences(Constant.SAVE_SHORT_CUT, MODE_PRIVATE);
        editorSaveShortcut = saveShortcut.edit();
        boolean isShortcut = saveShortcut.getBoolean(Constant.SAVE_SHORT_CUT, false);
        if (!isShortcut) {
            Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
            shortcutIntent.setClassName(this, ShortcutActivity.class.getName());
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.optimization_shortcut));
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut_2));
            // Extra asking the launcher not to add the shortcut again if one already exists.
            addIntent.putExtra("duplicate", false);
            addIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            sendBroadcast(addIntent);
            isShortcut = true;
            // The flag is written after sending, whatever the launcher does, so the request is
            // made at most once per install.
            editorSaveShortcut.clear();
            editorSaveShortcut.putBoolean(Constant.SAVE_SHORT_CUT, isShortcut);
            editorSaveShortcut.commit();
        }
    }

    /**
     * Reads a launch counter (default 1), tries an interstitial when the value read is a multiple
     * of 4, then stores the value plus 1. The first four calls read 1, 2, 3 and 4, so only the
     * fourth tries an ad, then the eighth, and so on.
     */
    private void showInterAds() {
        saveInterAds = getSharedPreferences(Constant.SAVE_INTER_ADS, MODE_PRIVATE);
        editorSaveInterAds = saveInterAds.edit();
        numberInterAds = saveInterAds.getInt(Constant.SAVE_INTER_ADS, 1);
        if(numberInterAds % 4 == 0){
            // The Facebook interstitial is tried first and shown as soon as it loads; AdMob is
            // used only when it reports an error.
            iad_Facebook = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitial_in_app_fb));
            iad_Facebook.loadAd();
            iad_Facebook.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("showadmob", "inter admob main");
                    // A new AdMob interstitial is built on each error. If it is not yet loaded
                    // right after loadAd, a listener shows it when loading finishes.
                    iad = new InterstitialAd(MainActivity.this);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    iad.setAdUnitId(getString(R.string.interstitial_in_app));
                    iad.loadAd(adRequest);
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
                    Log.d("showadmob", "inter facebook main");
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
        // The counter is stored on every call, whether or not an ad was tried.
        numberInterAds++;
        editorSaveInterAds.clear();
        editorSaveInterAds.putInt(Constant.SAVE_INTER_ADS,numberInterAds);
        editorSaveInterAds.commit();
    }

    // Handles clicks on the views
    @Override
    public void onClick(View view) {
        // Each regime row and its button open the same screen, so tapping either one has the same
        // effect.
        switch (view.getId()) {
            case R.id.btOptimization:
                startActivity(new Intent(this, OptimizeEffectActivity.class));
                break;
            case R.id.lnRegime1:
                startActivity(new Intent(this, ModeActivity.class));
                break;
            case R.id.btRegime1:
                startActivity(new Intent(this, ModeActivity.class));
                break;
            case R.id.lnRegime2:
                startActivity(new Intent(this, AdvanceSavingActivity.class));
                break;
            case R.id.btRegime2:
                startActivity(new Intent(this, AdvanceSavingActivity.class));
                break;
            case R.id.lnRegime3:
                startActivity(new Intent(this, EffectCoolerActivity.class));
                break;
            case R.id.btRegime3:
                startActivity(new Intent(this, EffectCoolerActivity.class));
                break;
            case R.id.lnRegime4:
                startActivity(new Intent(this, UnlockScreenActivity.class));
                break;
            case R.id.btRegime4:
                startActivity(new Intent(this, UnlockScreenActivity.class));
                break;
            case R.id.btInstantVirusMain:
                publicApp.viewAppVirusCleaner();
                break;
            case R.id.btInstantCoolingMain:
                publicApp.viewAppCoolerMaster();
                break;
            case R.id.btInstantRamBoosterMain:
                publicApp.viewAppRamBooster();
                break;
            case R.id.btFeedbackMain:
                publicApp.feedback();
                break;
            case R.id.lnModeWifi:
                // Clicks pass true as the last flag to these ModeFunction methods; onResume, the
                // menu timer and the mode-change receiver pass false for the same rows.
                modeFunction.modeWifi(lnModeWifi, true);
                break;
            case R.id.lnModeData:
                modeFunction.modeData(lnModeData, true);
                break;
            case R.id.lnModeBrightness:
                modeFunction.modeBrightness();
                break;
            case R.id.lnModeSound:
                // Sound and vibrate share one call that takes both rows. The sound row passes
                // true,false, the vibrate row passes false,true, and onResume passes false,false.
                modeFunction.modeSoundAndVibrate(lnModeSound, lnModeVibrate, true, false);
                break;
            case R.id.lnModeVibrate:
                modeFunction.modeSoundAndVibrate(lnModeSound, lnModeVibrate, false, true);
                break;
            case R.id.lnModeGPS:
                modeFunction.modeGPS(lnModeGPS, true);
                break;
            case R.id.lnModeBluetooth:
                modeFunction.modeBlueTooth(lnModeBluetooth, true);
                break;
            case R.id.lnModePlane:
                modeFunction.modeAirPlane(lnModePlane, true);
                break;
            case R.id.lnModeWatingTime:
                modeFunction.modeWaitingTime(lnModeWaitingTime);
                break;
            case R.id.lnModeAutoRotate:
                modeFunction.modeAutoRotate(lnModeAutoRotate, true);
                break;
            case R.id.lnModeAutoSync:
                modeFunction.modeAutoSync(lnModeAutoSync, true);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the two wave colours and reuses the lower one as the border colour. Colours are #RRGGBB
     * strings, and parseColor throws on a malformed one.
     */
    private void setColorWaveBattery(String topColor, String downColor) {
        wvBattery.setWaveColor(
                Color.parseColor(topColor),
                Color.parseColor(downColor));
        int mBorderColor = Color.parseColor(downColor);
        wvBattery.setBorder(0, mBorderColor);
    }

    /**
     * Builds a new AnimatorSet into the static field without starting it: an endless linear wave
     * shift over 4 s, one water-level move from progress1 to progress2 over 3 s, and an amplitude
     * swing between 0.05 and 0.1 over 2 s that reverses forever. Callers start it and cancel ends
     * it.
     */
    private void initAnimation(WaveView mWaveView, final float progress1, final float progress2) {

        List<Animator> animators = new ArrayList<Animator>();

        // ObjectAnimator finds the WaveView setter from the property name, so these strings must
        // match setters such as setWaveShiftRatio.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(4000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", progress1, progress2);
        waterLevelAnim.setDuration(3000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.05f, 0.1f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(2000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }

    /**
     * Inflates the menu and starts a timer that restarts itself from onFinish. Each time it
     * finishes, it shows the gift item only while modeFunction reports internet, and it refreshes
     * the data and Wi-Fi rows. The loop stops only when onDestroy cancels it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        final MenuItem item = menu.findItem(R.id.action_fake_gift);
        downTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (modeFunction.checkInternet() == false) {
                    item.setVisible(Boolean.FALSE);
                } else {
                    item.setVisible(Boolean.TRUE);
                }
                // Changing time only affects timers built by a later onCreateOptionsMenu; the
                // restart below reuses this timer with its original length.
                time = 4000;
                try {
                    // Exceptions from the refresh are printed and ignored, so the downTimer.start
                    // call below still runs.
                    if (modeFunction != null) {
                        modeFunction.modeData(lnModeData, false);
                        modeFunction.modeWifi(lnModeWifi, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                downTimer.start();
            }
        };
        downTimer.start();
        return true;
    }

    /**
     * Matched ids open their screen and return true to consume the event; any other id goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_moreGame) {
            startActivity(new Intent(this, RandomGameActivity.class));
        } else if (id == R.id.action_fake_gift) {
            startActivity(new Intent(this, FakeGiftActivity.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * end is used instead of cancel, so the water level jumps to its final value before the
     * animations stop.
     */
    public void cancel() {
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
    }

    /**
     * Stops the wave animation while the screen is not in front; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only in the normal branch. It renews the battery receiver, plays a Tada bounce on
        // the percent text, starts the wave helper and the last animation set, and resyncs every
        // mode row with the device state.
        if (isOpenFirst) {
            getInformationBattery();
            YoYo.with(Techniques.Tada)
                    .duration(1500)
                    .repeat(1)
                    .playOn(tvPerCentBattery);
            waveHelper.start();
            // Restarts the set left by an earlier battery update, which cancel ended in onPause.
            if (mAnimatorSet != null) {
                mAnimatorSet.start();
                Log.d("aaaa", "2");
            }
            modeFunction.modeWifi(lnModeWifi, false);
            modeFunction.modeData(lnModeData, false);
            modeFunction.modeSoundAndVibrate(lnModeSound, lnModeVibrate, false, false);
            // Registered again on every resume, in place of the last one, so the GPS, Bluetooth,
            // airplane and volume rows follow changes made outside the app.
            listenerModeChange();
            modeFunction.modeGPS(lnModeGPS, false);
            modeFunction.modeBlueTooth(lnModeBluetooth, false);
            modeFunction.modeAirPlane(lnModePlane, false);
            modeFunction.modeAutoRotate(lnModeAutoRotate, false);
            modeFunction.modeAutoSync(lnModeAutoSync, false);
        }
    }

    /**
     * Replaces the receiver that keeps the GPS, Bluetooth, airplane and sound/vibrate rows in step
     * with system broadcasts.
     */
    private void listenerModeChange() {
        // The receiver of the previous resume is replaced, so only one stays registered.
        if (broadcastReceiverChangeVolume != null) {
            unregisterReceiver(broadcastReceiverChangeVolume);
        }
        broadcastReceiverChangeVolume = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                    modeFunction.modeGPS(lnModeGPS, false);
                } else if (intent.getAction().matches(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    modeFunction.modeBlueTooth(lnModeBluetooth, false);
                } else if (intent.getAction().matches(Intent.ACTION_AIRPLANE_MODE_CHANGED)) {
                    modeFunction.modeAirPlane(lnModePlane, false);
                } else {
                    // Any other action in the filter is the volume change. A ringer volume above 0
                    // marks sound as active and dims vibrate; a volume of 0 does the reverse.
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    int mutdeSound = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                    if (mutdeSound != 0) {
                        lnModeSound.setAlpha(ModeFunction.normal);
                        lnModeVibrate.setAlpha(ModeFunction.alpha);
                    } else {
                        lnModeSound.setAlpha(ModeFunction.alpha);
                        lnModeVibrate.setAlpha(ModeFunction.normal);
                    }
                }
            }
        };
        // The volume action is named by its string, and the other three actions join the same
        // filter, so one receiver handles all four.
        intentFilterChangeVolume = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        intentFilterChangeVolume.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        intentFilterChangeVolume.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilterChangeVolume.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        registerReceiver(broadcastReceiverChangeVolume, intentFilterChangeVolume);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cancels the menu timer so its onFinish loop stops. The receivers are unregistered only when
     * isOpenFirst is true, the only case in which onResume registers them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downTimer != null) {
            downTimer.cancel();
        }
        if (isOpenFirst) {
            unregisterReceiver(broadcastReceiver);
            unregisterReceiver(broadcastReceiverChangeVolume);
        }
    }

    /**
     * Closes an open drawer first. Otherwise it opens the exit dialog instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            loadNative();
        }
    }

    /**
     * Loads a Facebook native ad into the given exit-dialog view, keeping both ad containers
     * hidden until something loads. On error it falls back to an AdMob native express ad in the
     * same view. On success it inflates the small native layout into the Facebook container and
     * registers the title, button, icon and container as clickable.
     */
    private void showNativeAd(View view){
        nativeExpressAdView = (NativeExpressAdView)view
                .findViewById(R.id.nativeExitapp);
        nativeExpressAdView.setVisibility(View.GONE);
        nativeAdFacebook = new com.facebook.ads.NativeAd(this, getString(R.string.native_fb));
        nativeAdContainerFacebook = (LinearLayout) view.findViewById(R.id.native_ad_container_exitapp);
        nativeAdContainerFacebook.setVisibility(View.GONE);
        nativeAdFacebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob", "native admob exit app");
                AdRequest request = new AdRequest.Builder().build();
                nativeExpressAdView.loadAd(request);
                nativeExpressAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        nativeExpressAdView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook exit app");
                nativeAdContainerFacebook.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflated with attachToRoot false and added by hand, so each successful load adds
                // one child to this container.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small, nativeAdContainerFacebook, false);
                nativeAdContainerFacebook.addView(adView);
                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());
                com.facebook.ads.NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                com.facebook.ads.NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdContainerFacebook);
                nativeAdFacebook.registerViewForInteraction(nativeAdContainerFacebook, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Loading starts only after the listener is set, so no callback is missed.
        nativeAdFacebook.loadAd();
    }

    /**
     * Shows the dialog prepared by loadNativebefore and makes it non-cancelable, so only Yes or No
     * closes it. Yes dismisses it and finishes the activity. No dismisses it and builds a new
     * dialog with a new ad for the next back press.
     */
    private void loadNative() {
        builder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The show listener reveals the hidden buttons and sets the question text only
                // once the dialog is on screen.
                btYes.setVisibility(View.VISIBLE);
                btNo.setVisibility(View.VISIBLE);
                tvCountDown.setText(R.string.exit_app);
            }
        });
        builder.setView(view);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                finish();
            }
        });
        btNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                loadNativebefore();
            }
        });
        builder.show();
    }

    /**
     * Opens the screen for the chosen drawer item, with the tip item reopening IntroActivity. The
     * drawer closes for every item, matched or not.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.nav_battery_detail) {
            startActivity(new Intent(this, InforBatteryDetailActivity.class));
        } else if (id == R.id.nav_tip) {
            startActivity(new Intent(this, IntroActivity.class));
        } else if (id == R.id.nav_discovery) {
            startActivity(new Intent(this, DiscoveryActivity.class));
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
