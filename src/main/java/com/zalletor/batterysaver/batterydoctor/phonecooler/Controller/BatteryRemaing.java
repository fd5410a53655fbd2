/*
 * Estimates remaining battery time as an "XhYm" string. Each call picks a full-charge budget in
 * milliseconds from the capacity band, subtracts fixed penalties for an active network and the
 * number of running apps, plus, in the three-mode variant, the chosen usage mode. It then scales
 * the budget by the battery percentage. Both methods overwrite the shared timeMax and timeRemain
 * fields, which therefore hold the last call's values.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public class BatteryRemaing {
    private Context context;
    /**
     * All durations are milliseconds: 28,800,000 ms is 8 h.
     */
    public static final int TIME_REMAINING_MAX_1 = 28800000;// 8h
    public static final int TIME_REMAINING_MAX_2 = 43200000; // 12h
    public static final int TIME_REMAINING_MAX_3 = 54000000; // 15h
    public static final int APP_RUNNING_0 = 600000;  // 10p
    public static final int APP_RUNNING_10 = 1800000; // 30p
    public static final int APP_RUNNING_20 = 2700000;  // 45p
    public static final int APP_RUNNING_30 = 3600000;  // 60p
    public static final int TIME_WIFI = 7200000;  // 2h
    public static final int TIME_WIFI_3G = 7200000;  // 2h
    public static final int TIME_3G_CALL_TIME = 14400000; // 4h
    /**
     * 18,000,000 ms, that is 5 h, taken off for MODE_MOVIES.
     */
    public static final int TIME_MOVIES = 18000000;
    // mode
    public static final int MODE_3G_CALL_TIME = 1;
    public static final int MODE_WIFI = 2;
    public static final int MODE_MOVIES = 3;
    private long timeMax = TIME_REMAINING_MAX_2;
    private long timeRemain = timeMax;
    public BatteryRemaing(Context context) {
        this.context = context;
    }

    /**
     * Capacity bands are below 2000, 2000 to 3299, and 3300 up, and an active network takes 2 h
     * off. Running apps cost nothing below 5, then 10, 30, 45 and 60 minutes for 5–9, 10–19, 20–29
     * and 30 or more.
     */
    public String getBatteryRemaining(int capacity, int percentBattery, boolean isWifiOr3G, int numberAppRunning) {
        if (capacity < 2000) {
            if (isWifiOr3G) {
                timeMax = TIME_REMAINING_MAX_1 - (TIME_WIFI_3G);
            } else {
                timeMax = TIME_REMAINING_MAX_1;
            }

        } else if (capacity >= 2000 && capacity < 3300){
            if (isWifiOr3G) {
                timeMax = TIME_REMAINING_MAX_2 - (TIME_WIFI_3G);
            } else {
                timeMax = TIME_REMAINING_MAX_2;
            }
        }else {
            if (isWifiOr3G) {
                timeMax = TIME_REMAINING_MAX_3 - (TIME_WIFI_3G);
            } else {
                timeMax = TIME_REMAINING_MAX_3;
            }
        }
        if (numberAppRunning < 10 && numberAppRunning >= 5) {
            timeMax = timeMax - APP_RUNNING_0;
        }else if (numberAppRunning >=10 && numberAppRunning < 20){
            timeMax = timeMax - APP_RUNNING_10;
        }else if (numberAppRunning >=20 && numberAppRunning < 30){
            timeMax = timeMax - APP_RUNNING_20;
        } else if (numberAppRunning >= 30){
            timeMax = timeMax - APP_RUNNING_30;
        }
        // timeMax is a long, so the product does not overflow int. Example: capacity 2500, network
        // on, 12 apps, 80%: 43,200,000 − 7,200,000 − 1,800,000 = 34,200,000, times 80 / 100 =
        // 27,360,000 ms.
        timeRemain = Math.abs((timeMax * percentBattery) / 100);
        long hours = TimeUnit.MILLISECONDS.toHours(timeRemain);
        // Minutes are what is left after whole hours, truncated: 27,360,000 ms is 7 h plus
        // 2,160,000 ms, shown as "7h36m".
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemain - TimeUnit.HOURS.toMillis(hours)) ;
        Log.d("yyyymain", "capacity:" + capacity + "-percent:" + percentBattery + "-time remain:" + timeRemain + "-time max:" + timeMax);
        return hours + "h" + minutes + "m";
    }

    /**
     * Computes the same budget as getBatteryRemaining, then takes one mode penalty. The lowest
     * possible budget is 8 h − 2 h − 60 min − 5 h = 0, so it is never negative before scaling.
     */
    public String getBatteryRemaining3Mode(int capacity, int percentBattery, boolean isWifiOr3G, int numberAppRunning, int mode) {
        if (capacity < 2000) {
            if (isWifiOr3G) {
                timeMax = TIME_REMAINING_MAX_1 - (TIME_WIFI_3G);
            } else {
                timeMax = TIME_REMAINING_MAX_1;
            }

        } else if (capacity >= 2000 && capacity < 3300){
            if (isWifiOr3G) {
                timeMax = TIME_REMAINING_MAX_2 - (TIME_WIFI_3G);
            } else {
                timeMax = TIME_REMAINING_MAX_2;
            }
        }else {
            if (isWifiOr3G) {
                timeMax = TIME_REMAINING_MAX_3 - (TIME_WIFI_3G);
            } else {
                timeMax = TIME_REMAINING_MAX_3;
            }
        }
        if (numberAppRunning < 10 && numberAppRunning >= 5) {
            timeMax = timeMax - APP_RUNNING_0;
        }else if (numberAppRunning >=10 && numberAppRunning < 20){
            timeMax = timeMax - APP_RUNNING_10;
        }else if (numberAppRunning >=20 && numberAppRunning < 30){
            timeMax = timeMax - APP_RUNNING_20;
        } else if (numberAppRunning >= 30){
            timeMax = timeMax - APP_RUNNING_30;
        }
        if (mode == MODE_3G_CALL_TIME) {
            timeMax = timeMax - (TIME_3G_CALL_TIME);
        } else if (mode == MODE_WIFI){
            timeMax = timeMax - (TIME_WIFI);
        } else if (mode == MODE_MOVIES){
            // With the earlier example and MODE_MOVIES: 34,200,000 − 18,000,000 = 16,200,000, at
            // 80% 12,960,000 ms, shown as "3h36m".
            timeMax = timeMax - (TIME_MOVIES);
        }
        timeRemain = Math.abs((timeMax * percentBattery) / 100);
        long hours = TimeUnit.MILLISECONDS.toHours(timeRemain);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemain - TimeUnit.HOURS.toMillis(hours)) ;
        Log.d("yyyy", "capacity:" + capacity + "-percent:" + percentBattery + "-time remain:" + timeRemain + "-time max:" + timeMax);
        return hours + "h" + minutes + "m";
    }
}
