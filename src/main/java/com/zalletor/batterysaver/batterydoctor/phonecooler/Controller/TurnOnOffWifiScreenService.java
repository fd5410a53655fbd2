/*
 * Runs as a started service that switches Wi-Fi on when the screen turns on and off when it turns
 * off. Screen on and off broadcasts reach only receivers registered in code, so onStartCommand
 * builds and registers the receiver and onDestroy unregisters it. Changing Wi-Fi through
 * WifiManager needs the CHANGE_WIFI_STATE permission.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class TurnOnOffWifiScreenService extends Service {
    IntentFilter filterWifiScreen;
    BroadcastReceiver receiverWifiScreen;

    public TurnOnOffWifiScreenService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        filterWifiScreen = new IntentFilter();
        // Listens for both screen actions; onReceive picks the Wi-Fi state by comparing the
        // action.
        filterWifiScreen.addAction(Intent.ACTION_SCREEN_OFF);
        filterWifiScreen.addAction(Intent.ACTION_SCREEN_ON);

        // A start while running replaces the receiver of the previous start.
        if (receiverWifiScreen != null) {
            unregisterReceiver(receiverWifiScreen);
        }
        receiverWifiScreen = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                    wifiManager.setWifiEnabled(true);
                    Log.d("wifiscreen", "on");
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                    wifiManager.setWifiEnabled(false);
                    Log.d("wifiscreen", "off");
                }
            }
        };
        registerReceiver(receiverWifiScreen, filterWifiScreen);
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver created by the most recent start, the only one registered.
        unregisterReceiver(receiverWifiScreen);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
