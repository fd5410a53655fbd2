package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.AppManager;

/**
 * Tracks charging state and opens the charging lock screen when the screen turns off while the
 * device is charging and smart charge is on.
 */
public class LockScreenService extends Service {
    public LockScreenService() {
    }
    IntentFilter filter;
    BroadcastReceiver broadcastReceiver;
    @Override
    public void onCreate() {
        super.onCreate();
        // Screen-off and battery-changed broadcasts only reach receivers registered at runtime,
        // which is why this is done here and not in the manifest. Done once per service, however
        // often the service is started, so one screen-off opens one lock screen.
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("lockscreenservice", "charging : "+ isCharging + " - " + intent.getAction());
                try {
                    // The sticky battery broadcast arrives right after registration, so isCharging
                    // is set before the first screen-off. A power-connected broadcast is only
                    // logged.
                    if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                        // A full battery counts as charging, so a plugged-in full device still
                        // gets the lock screen.
                        if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                            isCharging = true;
                        } else {
                            isCharging = false;
                        }
                    }

                    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                        // Show the charging lock screen only when smart charge is on (read here, so
                        // the Settings switch counts at once) and none of the related apps is installed
                        saveSmartCharge = new SaveCustomSetting(context, SaveCustomSetting.SAVE_SMART_CHARGE);
                        isSmartCharge = saveSmartCharge.isSmartCharge();
                        if (isSmartCharge && isCharging && !AppManager.isAppInstalled(context, Constant.APP_PACKAGE_NAME_COOLER_MASTER) && !AppManager.isAppInstalled(context, Constant.APP_PACKAGE_NAME_RAM_BOOSTER) && !AppManager.isAppInstalled(context, Constant.APP_PACKAGE_NAME_VIRUS)) {
                            Intent intentLockScreen = new Intent();
                            intentLockScreen.setClassName(Constant.APP_PACKAGE_NAME, "com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.LockScreen.LockScreenChargeActivity");
                            // NEW_TASK is required because this is started from a receiver
                            // context.
                            intentLockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentLockScreen);
                        }
                        isUnlock = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        registerReceiver(broadcastReceiver, filter);
    }
    private SaveCustomSetting saveSmartCharge;
    private boolean isSmartCharge;
    /**
     * Static, so the charging state is shared by every instance in the process.
     */
    private static boolean isUnlock, isCharging;
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
