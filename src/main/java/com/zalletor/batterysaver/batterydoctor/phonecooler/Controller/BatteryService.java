package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

/**
 * Keeps a BatteryReceiver listening to battery changes for as long as the service runs.
 */
public class BatteryService extends Service {
    private BatteryReceiver batteryReceiver;

    public BatteryService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // ACTION_BATTERY_CHANGED reaches only receivers registered at runtime. Registering here
        // and not in onStartCommand keeps one receiver however often the service is started.
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(batteryReceiver);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
