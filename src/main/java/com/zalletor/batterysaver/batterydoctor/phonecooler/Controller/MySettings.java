/*
 * Keeps the app's flags and timestamps in one private SharedPreferences file through static
 * get/put pairs. Boolean pairs store a choice with a default, while timestamp pairs act as
 * cooldowns: a put method stores the current time and its check compares the elapsed time with a
 * fixed window. Every put uses commit, so the write is synchronous and its success is returned.
 * Each check reads the file again, so a put is seen by the next check.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MySettings {
    /**
     * Every method opens this one preference file, so all keys share a single namespace.
     */
    private static final String SETTINGS = "com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.settings";
    private static final String KEY_NOTIFICATION_BATTERY = "notification_battery";
    private static final String KEY_DROPPED = "dropped";
    private static final String KEY_REMINDER = "reminder";
    private static final String KEY_FIST_OPEN = "first_open";
    private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";
    private static final String KEY_RESTART_SERVICE = "restart_service";
    public static final String KEY_ID_ADS_LOCKSCREEN = "id_ads_lockscreen";
    public static final String KEY_OPEN_ADS_LOCKSCREEN = "open_ads_lockscreen";

    /**
     * Two hours in milliseconds: 1000 * 60 * 60 * 2 = 7,200,000, well within int range.
     */
    public static final int TIME_OPEN_ADS_LOCKSCREEN = 1000*60*60*2;

    /**
     * True until putFirstOpen(false) is stored, because a missing key defaults to true.
     */
    public static boolean isFirstOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_FIST_OPEN, true);
    }

    public static boolean putFirstOpen(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_FIST_OPEN, value);
        return editor.commit();
    }

    /**
     * Celsius is assumed until a unit has been stored.
     */
    public static boolean isCelsius(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_TEMPERATURE_UNIT, true);
    }

    public static boolean putCelsius(Context context, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_TEMPERATURE_UNIT, value);
        return editor.commit();
    }

    /**
     * True while less than a day has passed since putReminder; a missing key reads as 0, so the
     * elapsed time is the whole epoch time and the check stays false until the first put.
     */
    public static boolean isReminder(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = prefs.getLong(KEY_REMINDER, 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastTime < AlarmManager.INTERVAL_DAY;
    }

    public static boolean putReminder(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_REMINDER, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * Same cooldown shape as isReminder, with Constant.THREE_MINUTE_TO_MILI as the window instead
     * of a day.
     */
    public static boolean isDropped(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = prefs.getLong(KEY_DROPPED, 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastTime < Constant.THREE_MINUTE_TO_MILI;
    }

    public static boolean putDropped(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_DROPPED, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * Three-hour cooldown since putNotificationBattery: AlarmManager.INTERVAL_HOUR * 3 =
     * 10,800,000 ms.
     */
    public static boolean isNotificationBattery(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = prefs.getLong(KEY_NOTIFICATION_BATTERY, 0);
        long currentTime = System.currentTimeMillis();
        return currentTime - lastTime < AlarmManager.INTERVAL_HOUR * 3;
    }

    public static boolean putNotificationBattery(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_NOTIFICATION_BATTERY, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * True once the current time passes midnight, in the default time zone, of the fixed day
     * parsed below; a parse failure is logged and gives false.
     */
    public static boolean isPublishBatterySaver() {
        boolean isPublish = false;
        try {
            Date strDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse("25/06/2017");
            if (System.currentTimeMillis() > strDate.getTime()) {
                isPublish = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isPublish;
    }

    /**
     * Falls back to the native_fb string resource when no ad id has been stored.
     */
    public static String getIdAdsLockscreen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_ID_ADS_LOCKSCREEN, context.getString(R.string.native_fb));
    }

    public static boolean putIdAdsLockscreen(Context context, String id_ads) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_ID_ADS_LOCKSCREEN, id_ads);
        return editor.commit();
    }
   /**
    * Unlike the other checks, this one is true only after its window has passed; a missing key
    * defaults to the current time, so elapsed is about 0 and the check stays false until
    * putOpenAdsLockscreen has stored a time at least two hours earlier.
    */
   public static boolean isOpenAdsLockscreen(Context context){
       SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
       long lastTime = prefs.getLong(KEY_OPEN_ADS_LOCKSCREEN, System.currentTimeMillis());
       long currentTime = System.currentTimeMillis();
       return currentTime - lastTime > TIME_OPEN_ADS_LOCKSCREEN;
   }
    public static boolean putOpenAdsLockscreen(Context context ) {
        SharedPreferences prefs = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_OPEN_ADS_LOCKSCREEN,   System.currentTimeMillis());
        return editor.commit();
    }


}
