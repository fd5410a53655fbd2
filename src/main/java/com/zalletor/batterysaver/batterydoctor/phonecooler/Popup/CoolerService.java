/*
 * Runs a one-minute timer on the main thread that sends the COOLER_SERVICE broadcast whenever 30
 * minutes have passed since the screen-on time stored in ICESettings. A runtime receiver for
 * screen-on stores that time again, so the broadcast only becomes due 30 minutes after the screen
 * was last turned on. onDestroy stops both the timer and the receiver.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class CoolerService extends Service {

        public static final String COOLER_SERVICE = "com.zalletor.batterysaver.batterydoctor.phonecooler.cooler_service";
        /**
         * Polling interval of 60,000 ms, one minute; the 30-minute wait itself is measured in
         * ICESettings.
         */
        private static final long TIMER = 60000;
        Handler handlerScreenOn;
        Runnable runnableScreenOn;
        BroadcastReceiver broadcastReceiver;
        IntentFilter filter;

        @Override
        public void onCreate() {
                super.onCreate();
                handlerScreenOn = new Handler();
                runnableScreenOn = new Runnable() {
                        @Override
                        public void run() {
                                // Nothing here stores a new time, so once the wait is over the
                                // broadcast repeats every minute until something such as
                                // CoolerReceiver calls putPopupScreen30.
                                if (ICESettings.isPopupScreen30(CoolerService.this)){
                                sendBroadcast(new Intent(COOLER_SERVICE));
                                    Log.d("abcde", "aaaa");
                            }

                                Log.d("abcde", "hhhhh");

                                // Reposting itself keeps the loop going until onDestroy removes
                                // it.
                                handlerScreenOn.postDelayed(this, TIMER);
                        }
                };

                handlerScreenOn.postDelayed(runnableScreenOn, TIMER);

                broadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                                // Each screen-on restarts the 30-minute wait.
                                ICESettings.putPopupScreen30(context);
                                Log.d("abcde", "ON");
                        }
                };

                filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);

                registerReceiver(broadcastReceiver, filter);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
                if (broadcastReceiver != null)
                            unregisterReceiver(broadcastReceiver);

                if (handlerScreenOn != null) {
                    handlerScreenOn.removeCallbacks(runnableScreenOn);
                }
        }

        @Override
        @Nullable
        public IBinder onBind(Intent intent) {
        return null;
    }
}
