/*
 * Lets the user toggle four persisted options (Wi-Fi screen action, temperature unit, power
 * indicator, smart charge) and open feedback, tips, about and a home-screen shortcut. init reads
 * each stored value into a boolean field and its switch, then routes every click through onClick.
 * Each toggle handler flips its field, saves it, reads it back and re-syncs the switch, and two of
 * them also start or stop a service. A bottom banner loads from Facebook Audience Network and
 * falls back to a Google Mobile Ads banner on error.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.IntroActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ChangeBatteryService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.PublicApp;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.SaveCustomSetting;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.TurnOnOffWifiScreenService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.toolbarSetting)
    Toolbar toolbar;
    @Bind(R.id.lnFeedbackSetting)
    LinearLayout lnFeedback;
    @Bind(R.id.lnTipsSetting)
    LinearLayout lnTips;
    @Bind(R.id.lnCreateShortcutSetting)
    LinearLayout lnCrreateShortcut;
    @Bind(R.id.swWifiSetting)
    SwitchCompat swWifi;
    @Bind(R.id.swTemperatureSetting)
    SwitchCompat swTemperature;
    @Bind(R.id.swPowerIndicatorSetting)
    SwitchCompat swPower;
    @Bind(R.id.swSmartChargeSetting)
    SwitchCompat swSmartCharge;
    @Bind(R.id.tvTemperatureUnit)
    TextView tvTempUnit;
    @Bind(R.id.lnAboutSetting)
    LinearLayout lnAbout;

    /**
     * These mirror the stored values. Each handler inverts one and re-reads it from storage, so
     * the field, the switch and the stored setting agree after every tap.
     */
    boolean isWifiScreen;
    boolean isTempUnitC;
    boolean isIndicator;
    boolean isSmartCharge;

    /**
     * Four instances, each built with a different key constant and used only with its own getter
     * and saver.
     */
    private SaveCustomSetting saveTempUnit;
    private SaveCustomSetting saveWifiScreen;
    private SaveCustomSetting saveIndicator;
    private SaveCustomSetting saveSmartCharge;
    private PublicApp publicApp;
    /**
     * Google banner from the layout, hidden until the Facebook banner reports an error.
     */
    AdView banner;

    private com.facebook.ads.AdView banner_facebook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // setSupportActionBar must run before the getSupportActionBar calls below, which configure
        // the title and the up button on this toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.action_settings);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs after bind, since it reads and sets the bound switches and label.
        init();
        banner = (AdView) findViewById(R.id.banner_setting);
        banner.setVisibility(View.GONE);
        RelativeLayout adViewContainer = (RelativeLayout)this.findViewById(R.id.bannerContainerSetting);
        // The Facebook banner is created in code and added to the container, alongside the Google
        // banner declared in the layout.
        banner_facebook = new com.facebook.ads.AdView(this, getString(R.string.banner_bottom_fb), AdSize.BANNER_HEIGHT_50);
        adViewContainer.addView(banner_facebook);
        banner_facebook.loadAd();
        banner_facebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob","admob setting");
                AdRequest adRequest = new AdRequest.Builder().build();
                banner.loadAd(adRequest);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob","facebook setting");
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
        publicApp = new PublicApp(this);

        //Temp Unit
        saveTempUnit = new SaveCustomSetting(this, SaveCustomSetting.SAVE_TEMP_UNIT);
        // true means Celsius: the switch is checked and the label reads C; false leaves it
        // unchecked with F.
        isTempUnitC = saveTempUnit.getTempUnit();
        if (isTempUnitC) {
            swTemperature.setChecked(isTempUnitC);
            tvTempUnit.setText(R.string.temp_unit_C);
        } else {
            swTemperature.setChecked(isTempUnitC);
            tvTempUnit.setText(R.string.temp_unit_F);
        }

        //Action Screen
        saveWifiScreen = new SaveCustomSetting(this, SaveCustomSetting.SAVE_WIFI_SCREEN);
        isWifiScreen = saveWifiScreen.isWifiScreen();
        swWifi.setChecked(isWifiScreen);

        //Power Indicator
        saveIndicator = new SaveCustomSetting(this, SaveCustomSetting.SAVE_POWER_INDICATOR);
        isIndicator = saveIndicator.isPowerIndicator();
        swPower.setChecked(isIndicator);

        //Smart Charge
        saveSmartCharge = new SaveCustomSetting(this,SaveCustomSetting.SAVE_SMART_CHARGE);
        isSmartCharge = saveSmartCharge.isSmartCharge();
        swSmartCharge.setChecked(isSmartCharge);

        //Set onclick
        lnFeedback.setOnClickListener(this);
        lnTips.setOnClickListener(this);
        lnAbout.setOnClickListener(this);
        lnCrreateShortcut.setOnClickListener(this);
        // The switches use click listeners rather than checked-change listeners, so the setChecked
        // calls in init and in the handlers never re-enter onClick.
        swPower.setOnClickListener(this);
        swTemperature.setOnClickListener(this);
        swWifi.setOnClickListener(this);
        swSmartCharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.swWifiSetting:
                changeWifiScreen();
                break;
            case R.id.swTemperatureSetting:
                changeTempUnit();
                break;
            case R.id.swPowerIndicatorSetting:
                changPowerIndicator();
                break;
            case R.id.swSmartChargeSetting:
                changeSmartCharge();
                break;
            case R.id.lnCreateShortcutSetting:
                addShortcut();
                break;
            case R.id.lnFeedbackSetting:
                publicApp.feedback();
                break;
            case R.id.lnTipsSetting:
                startActivity(new Intent(this, IntroActivity.class));
                break;
            case R.id.lnAboutSetting:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    private void addShortcut() {
        // The toast appears before the broadcast is sent, whatever the launcher then does with it.
        Toast.makeText(this, R.string.success_shortcut, Toast.LENGTH_SHORT).show();

        //Adding shortcut for ShortcutActivity on Home screen
        Intent targetIntent = new Intent(Intent.ACTION_VIEW);
        // Tapping the shortcut opens ShortcutActivity in this app.
        targetIntent.setClassName(this, ShortcutActivity.class.getName());

        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targetIntent);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.optimization_shortcut));
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_shortcut_2));

        // Asks the launcher not to add a second shortcut when one with the same name already
        // exists.
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        // Sent as the launcher install-shortcut broadcast, so only launchers that listen for this
        // action create the icon.
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        sendBroadcast(shortcutIntent);
    }

    private void changeSmartCharge() {
        // Example: stored false, field flips to true, true is saved and read back, and the switch
        // ends checked.
        isSmartCharge = !isSmartCharge;
        saveSmartCharge.saveSmartCharge(isSmartCharge);

        isSmartCharge = saveSmartCharge.isSmartCharge();
        swSmartCharge.setChecked(isSmartCharge);
    }

    /**
     * Same flip-save-reread pattern as the other handlers; when the result is on, the battery
     * service is started with ID_POWER_INDICATOR set to true, and when off it is stopped.
     */
    private void changPowerIndicator() {
        isIndicator = !isIndicator;
        saveIndicator.savePowerIndicator(isIndicator);

        isIndicator = saveIndicator.isPowerIndicator();
        swPower.setChecked(isIndicator);
        if (isIndicator) {
            Intent intent = new Intent(SettingActivity.this, ChangeBatteryService.class);
            intent.putExtra(Constant.ID_POWER_INDICATOR, isIndicator);
            startService(intent);
        } else {
            Intent intent = new Intent(SettingActivity.this, ChangeBatteryService.class);
            stopService(intent);
        }
    }

    /**
     * Mirrors the indicator handler, but starts the Wi-Fi screen service with no extras.
     */
    private void changeWifiScreen() {
        isWifiScreen = !isWifiScreen;
        saveWifiScreen.saveWifiScreen(isWifiScreen);

        isWifiScreen = saveWifiScreen.isWifiScreen();
        swWifi.setChecked(isWifiScreen);

        if (isWifiScreen) {
            Intent intent = new Intent(SettingActivity.this, TurnOnOffWifiScreenService.class);
            startService(intent);
        } else {
            Intent intent = new Intent(SettingActivity.this, TurnOnOffWifiScreenService.class);
            stopService(intent);
        }
    }

    /**
     * Also swaps the unit label, keeping the same switch and label mapping that init uses.
     */
    private void changeTempUnit() {
        isTempUnitC = !isTempUnitC;
        saveTempUnit.saveTempUnit(isTempUnitC);

        isTempUnitC = saveTempUnit.getTempUnit();
        if (isTempUnitC) {
            swTemperature.setChecked(isTempUnitC);
            tvTempUnit.setText(R.string.temp_unit_C);
        } else {
            swTemperature.setChecked(isTempUnitC);
            tvTempUnit.setText(R.string.temp_unit_F);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both banners are released with the screen, so neither keeps it alive.
        banner_facebook.destroy();
        banner.destroy();
    }
}
