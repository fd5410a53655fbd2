/*
 * Lists the stored power modes from a Realm database and fills a card with a native ad. init opens
 * the Realm, loads the list into a ModeAdapter and registers a receiver that reloads the list
 * whenever the mode-change broadcast arrives. onResume reloads it again each time the screen
 * returns. When the database holds no modes, getListModeObject first seeds four defaults, and the
 * last of these copies the device's current settings. The add action opens EditModeActivity, and
 * onDestroy unregisters the receiver and closes the Realm.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ModeAdapter;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.ModeObject;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class ModeActivity extends AppCompatActivity{
    @Bind(R.id.recMode) RecyclerView recMode;
    private ModeAdapter modeAdapter;
    /**
     * Replaced by a new list on every reload rather than changed in place, and a new adapter is
     * set each time.
     */
    private ArrayList<ModeObject> list = new ArrayList<>();
    @Bind(R.id.toolbarMode) Toolbar toolbar;

    private Realm myRealm;

    private BroadcastReceiver broadcastChangeMode;
    private IntentFilter filterChangeMode;
    @Bind(R.id.cvMode)
    CardView cvOptimize;

    private NativeAd nativeAdFacebook;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_mode);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.mode);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();


        showNativeAd();


    }

    /**
     * Tries a Facebook native ad first and falls back to a Google native express ad only when the
     * Facebook request reports an error. The card is cleared and hidden up front and becomes
     * visible only when one of the ads loads, so a failed load leaves no empty card on screen.
     */
    private void showNativeAd() {
        cvOptimize.removeAllViews();
        cvOptimize.setVisibility(View.GONE);

        nativeAdFacebook = new NativeAd(this , getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.d("showadmob", "native admob mode");
                NativeExpressAdView adView = new NativeExpressAdView(ModeActivity.this);
                float density = getResources().getDisplayMetrics().density;
                int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                Log.d("widthLn", widthPixels+"");

                // The width is the screen width in dp less 30, with a height of 90; for example
                // 1080 pixels at density 3.0 gives 360 - 30 = 330 by 90.
                adView.setAdSize(new AdSize((int) (widthPixels / density) - 30, 90));
                adView.setAdUnitId(getString(R.string.native_express_general));
                adView.setAdListener(new com.google.android.gms.ads.AdListener(){
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        cvOptimize.setVisibility(View.VISIBLE);
                    }
                });
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
                adView.setLayoutParams(params);
                 // The ad view is added at once, while the card stays hidden until onAdLoaded
                 // above shows it.
                 cvOptimize.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook mode");

                cvOptimize.setVisibility(View.VISIBLE);
                // Inflate Native Ad into Container
                LayoutInflater layoutInflater = LayoutInflater.from(ModeActivity.this);

                // Inflated with the card as parent for its layout parameters but not attached, so
                // it is added explicitly on the next line.
                adView = (LinearLayout) layoutInflater.inflate(R.layout.native_ad_small_mode, cvOptimize, false);
                cvOptimize.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);

                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                nativeAdBody.setText(nativeAdFacebook.getAdBody());
                nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                List<View> clickableViews = new ArrayList<>();

                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdBody);
                clickableViews.add(cvOptimize);

                // Registers the card and its child views so that taps on any of them are handled
                // by the ad.
                nativeAdFacebook.registerViewForInteraction(cvOptimize,clickableViews);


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
     * Must run after ButterKnife.bind, since it uses recMode, and it opens the Realm that
     * getListModeObject and createData rely on.
     */
    private void init() {
        recMode.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recMode.setLayoutManager(layoutManager);

        // Get object from Database when start activity
        myRealm = Realm.getInstance(new RealmConfiguration.Builder(this).name(Constant.DATABASE_NAME_MODE).build());
        // Every query and write in this class goes through the Realm opened just above, so
        // getListModeObject may run only after it.
        list = getListModeObject();

        modeAdapter = new ModeAdapter(list, this);
        recMode.setAdapter(modeAdapter);



        // Reload the list when the mode has changed
        broadcastChangeMode = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reloads from the database and swaps in a new adapter, so edits made on another
                // screen show up here.
                list = getListModeObject();

                modeAdapter = new ModeAdapter(list, ModeActivity.this);
                recMode.setAdapter(modeAdapter);
            }
        };

        filterChangeMode = new IntentFilter(Constant.BROADCAST_CHANGE_MODE);
        registerReceiver(broadcastChangeMode, filterChangeMode);

    }

    /**
     * Collects every stored ModeObject into a new ArrayList for the adapter. An empty result
     * triggers createData and a second query, so a first run returns the four seeded modes.
     */
    private ArrayList<ModeObject> getListModeObject() {
        ArrayList<ModeObject> list = new ArrayList<>();

        RealmResults <ModeObject> listObject = myRealm.where(ModeObject.class).findAll();
        if(listObject.size() == 0) {
            createData();
            listObject = myRealm.where(ModeObject.class).findAll();
        }

        for (ModeObject modeobject: listObject) {
            list.add(modeobject);
        }

        return list;
    }

    // Save the default modes when the database is empty
    private void createData() {
        // The defaults take ids 0 to 2 with fixed brightness and timeout values, every switch off
        // and the last flag false. Each object is written in its own transaction.
        ModeObject modeObject = new ModeObject(0, getString(R.string.prolong), getString(R.string.prolong_detail), 5, 15000, false, false, false, false);
        myRealm.beginTransaction();
        myRealm.copyToRealm(modeObject);
        myRealm.commitTransaction();

        ModeObject modeObject1 = new ModeObject(1, getString(R.string.general), getString(R.string.general_detail), 50, 30000, false, false, false, false);
        myRealm.beginTransaction();
        myRealm.copyToRealm(modeObject1);
        myRealm.commitTransaction();

        ModeObject modeObject2 = new ModeObject(2, getString(R.string.sleep), getString(R.string.sleep_detail), 10, 15000, false, false, false, false);
        myRealm.beginTransaction();
        myRealm.copyToRealm(modeObject2);
        myRealm.commitTransaction();

        boolean isAutoSync = ContentResolver.getMasterSyncAutomatically();
        // Falls back to 30000 when the timeout setting is absent, while a missing brightness
        // setting is only logged and leaves 0.
        int currentTimeOut = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        int currentBrightness = 0;
        try {
            currentBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Scales the system brightness from 0–255 to a percentage with integer division; for
        // example 128 * 100 / 255 = 50.
        currentBrightness = currentBrightness * 100 / 255;
        WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        boolean isWifiOn = manager.isWifiEnabled();

        boolean isVibrate = false;
        AudioManager myAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // A ring volume of 0 is stored as vibrate on; any other volume stores off.
        if(myAudioManager.getStreamVolume(AudioManager.STREAM_RING) == 0) {
            isVibrate = true;
        }

        // The custom mode takes id 3 and snapshots the current brightness, timeout, ringer, Wi-Fi
        // and auto-sync state. It is the only default whose last argument is true.
        ModeObject modeObject3 = new ModeObject(3, getString(R.string.custom), getString(R.string.custom_detail), currentBrightness, currentTimeOut, isVibrate, isWifiOn, isAutoSync, true);
        myRealm.beginTransaction();
        myRealm.copyToRealm(modeObject3);
        myRealm.commitTransaction();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mode, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the add action is handled here; every other item goes to the superclass.
        if (item.getItemId() == R.id.action_add_mode) {
            Intent intentEditMode = new Intent(ModeActivity.this, EditModeActivity.class);
            // The extra keys must match the ones EditModeActivity reads.
            intentEditMode.putExtra(Constant.ID_EDIT_MODE, 3);
            intentEditMode.putExtra(Constant.EDIT_MODE, false);
            startActivity(intentEditMode);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastChangeMode);
        // Pairs with the Realm.getInstance call in init.
        myRealm.close();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Also runs right after onCreate, so on first start the list is read and an adapter built
        // twice. Later calls pick up changes made while another screen was in front.
        list = getListModeObject();

        modeAdapter = new ModeAdapter(list, this);
        recMode.setAdapter(modeAdapter);
    }
}
