/*
 * Shows a screen of battery details: design capacity, voltage, temperature, health and three
 * remaining-time estimates. onCreate binds the views, reads the saved temperature unit and builds
 * the helper objects. getInformationBattery then reads the capacity once through
 * getBatteryCapacity and registers a receiver for battery-changed broadcasts. Each broadcast
 * refreshes the readings and recomputes the estimates from the captured capacity, the current
 * percentage, the network check and the number of running processes. The receiver stays registered
 * until onDestroy, and a banner ad is loaded at the end of onCreate.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryRemaing;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ModeFunction;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.SaveCustomSetting;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.List;

public class InforBatteryDetailActivity extends AppCompatActivity{

    @Bind(R.id.toolbarBatteryDetail) Toolbar toolbar;
    @Bind(R.id.tvDetailTemperature) TextView tvTemperature;
    @Bind(R.id.tvDetailVoltage) TextView tvVoltage;
    @Bind(R.id.tvDetailCapacity) TextView tvCapacity;
    @Bind(R.id.tvDetailTimeCall) TextView tvTimeCall;
    @Bind(R.id.tvDetailVideoReview) TextView tvVideoReview;
    @Bind(R.id.tvWifiDetailBattery) TextView tvWifi;
    @Bind(R.id.tvDetailHealthStatus) TextView tvHealthStatus;

    private SaveCustomSetting saveTempUnit;
    /**
     * Read once in onCreate, so a unit changed elsewhere takes effect only when this screen is
     * created again.
     */
    private boolean isTempUnitC;
    private BroadcastReceiver broadcastReceiver;

    private ModeFunction modeFunction;
    private BatteryRemaing batteryRemaing;
   AdView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_battery_detail);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.infor_detail_battery);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The receiver reads isTempUnitC, batteryRemaing and modeFunction, and the sticky
        // broadcast may reach it while it is being registered, so these are assigned first.
        saveTempUnit = new SaveCustomSetting(this,SaveCustomSetting.SAVE_TEMP_UNIT);
        isTempUnitC = saveTempUnit.getTempUnit();

        batteryRemaing = new BatteryRemaing(this);
        modeFunction = new ModeFunction(this);

        // Get information Battery
        getInformationBattery();
        banner=(AdView) findViewById(R.id.banner_Batterydetal);
        AdRequest adRequest = new AdRequest.Builder().build();
        banner.loadAd(adRequest);
    }

    private void getInformationBattery() {
        // Get total capacity
        final double capacity = getBatteryCapacity();
        // The capacity is truncated to whole mAh for display; when the lookup failed it is 0 and
        // the text reads 0mAh.
        tvCapacity.setText((int)capacity + "mAh");

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get status battery
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                // Get battery percentage
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level over scale gives a percentage; for example level 45 and scale 100 give
                // 45.0, which is later truncated to 45 for the estimates.
                final float batteryCurrent = (float)level * 100 / (float)scale;

                //Get voltage
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                // The extra is in millivolts, so 4123 becomes 4.123; multiplying by 100, rounding
                // and dividing by 100 then shows 4.12V.
                float fVoltage = ((float)voltage / 1000);
                tvVoltage.setText((Math.round(fVoltage*100)/100f) + "V");

                //Get current temperature battery
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                if(isTempUnitC) {
                    // The extra is in tenths of a degree and integer division drops the fraction,
                    // so 315 shows 31°C.
                    tvTemperature.setText(temperature / 10 + "°C");
                } else {
                    float fTemperature = ((float)temperature) / 10;
                    // Converts to Fahrenheit before truncating: 315 gives 31.5, then 31.5 * 1.8 +
                    // 32 = 88.7, shown as 88°F.
                    float tempF = (float) ((fTemperature*1.8) + 32);
                    tvTemperature.setText((int)tempF + "°F");
                }

                // Get battery health
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                // Health values not listed here leave the previous text in place.
                switch (health){
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        tvHealthStatus.setText(R.string.unknow);
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        tvHealthStatus.setText(R.string.good);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        tvHealthStatus.setText(R.string.overheat);
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        tvHealthStatus.setText(R.string.dead);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        tvHealthStatus.setText(R.string.over_voltage);
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        tvHealthStatus.setText(R.string.failure);
                        break;
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        tvHealthStatus.setText(R.string.cold);
                        break;
                }

                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> listRunningApp = null;
                // A failure while listing processes is only logged; the list stays null and the
                // else branch below is used.
                try {
                    listRunningApp = manager.getRunningAppProcesses();
                } catch (Exception e){
                    e.printStackTrace();
                }

                if(listRunningApp != null) {
                    // All three fields use the same inputs and differ only in the last argument
                    // passed to getBatteryRemaining3Mode: 1 for calls, 3 for video and 2 for wifi.
                    tvTimeCall.setText(batteryRemaing.getBatteryRemaining3Mode((int) capacity, (int) batteryCurrent, modeFunction.checkInternet(), listRunningApp.size(), 1));
                    tvVideoReview.setText(batteryRemaing.getBatteryRemaining3Mode((int) capacity, (int) batteryCurrent, modeFunction.checkInternet(), listRunningApp.size(), 3));
                    tvWifi.setText(batteryRemaing.getBatteryRemaining3Mode((int) capacity, (int) batteryCurrent, modeFunction.checkInternet(), listRunningApp.size(), 2));
                } else {
                    // Without a process list, a count of 1 is passed in its place.
                    tvTimeCall.setText(batteryRemaing.getBatteryRemaining3Mode((int) capacity, (int) batteryCurrent, modeFunction.checkInternet(), 1, 1));
                    tvVideoReview.setText(batteryRemaing.getBatteryRemaining3Mode((int) capacity, (int) batteryCurrent, modeFunction.checkInternet(), 1, 3));
                    tvWifi.setText(batteryRemaing.getBatteryRemaining3Mode((int) capacity, (int) batteryCurrent, modeFunction.checkInternet(), 1, 2));
                }
            }
        };
        // ACTION_BATTERY_CHANGED is sticky, so the current state can be delivered right after
        // registration without waiting for the next change.
        registerReceiver(broadcastReceiver,intentFilter);
    }

    /**
     * Reads the design capacity in mAh by creating the platform's internal PowerProfile class
     * through reflection and calling its getBatteryCapacity. Any failure is logged and leaves the
     * result at 0. If the constructor fails, invoke gets a null instance, and that failure is
     * caught the same way.
     */
    public double getBatteryCapacity() {
        Object mPowerProfile_ = null;

        double batteryCapacity = 0;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {
            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return batteryCapacity;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in getInformationBattery so that no broadcasts
        // arrive after the activity is gone.
        unregisterReceiver(broadcastReceiver);
    }
}
