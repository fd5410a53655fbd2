/*
 * Stores ad unit ids and popup times in one private SharedPreferences file. Each popup kind has a
 * put method that records the current time and an is method that reports whether enough time has
 * passed since then, so callers check first and put when they show something. Writes use commit,
 * which runs synchronously and returns whether the write succeeded.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.Context;
import android.content.SharedPreferences;

public class ICESettings {
    /**
     * Name of the preferences file that every method shares; changing it abandons all stored
     * values.
     */
    private static final String SETTINGS = "com.ipsum.lorem.screen.ICE.SETTINGS";

    private static final String FB_NATIVE = "FB_NATIVE";
    private static final String GG_NATIVE = "GG_NATIVE";
    private static final String KEY_POPUP_ANTIVIRUS = "KEY_POPUP_ANTIVIRUS";
    private static final String KEY_NOTIFICATION_BATTERY = "KEY_NOTIFICATION_BATTERY";
    private static final String KEY_POPUP_RAM = "KEY_POPUP_RAM";
    private static final String KEY_POPUP_COOLER = "KEY_POPUP_COOLER";
    private static final String KEY_POPUP_SCREEN_30 = "KEY_POPUP_SCREEN_30";


    public static boolean setFbNative(Context context, String id) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(FB_NATIVE, id);
        return editor.commit();
    }

    public static String getFbNative(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Returns null when no id has been stored yet.
        return settings.getString(FB_NATIVE, null);
    }

    public static boolean setGgNative(Context context, String id) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(GG_NATIVE, id);
        return editor.commit();
    }

    public static String getGgNative(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        return settings.getString(GG_NATIVE, null);
    }

    /**
     * Due when more than 60,000 × 300 = 18,000,000 ms (five hours) have passed since the last put;
     * with no stored time the default of 0 makes it due at once.
     */
    public static boolean isPopupScanVirus(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = settings.getLong(KEY_POPUP_ANTIVIRUS, 0);
        long now = System.currentTimeMillis();
        return now - lastTime > (60000 * 300);
    }

    public static boolean putPopupScanVirus(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_POPUP_ANTIVIRUS, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * The window is 60,000 × 1440 = 86,400,000 ms, one day; a time that was never stored means it
     * is due.
     */
    public static boolean isNotificationBattery(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = settings.getLong(KEY_NOTIFICATION_BATTERY, 0);
        long now = System.currentTimeMillis();
        return now - lastTime > (60000 * 1440);
    }

    public static boolean putNotificationBattery(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_NOTIFICATION_BATTERY, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * Same five-hour rule as the antivirus check, kept under its own key so that each popup has
     * its own cooldown.
     */
    public static boolean isPopupRam(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = settings.getLong(KEY_POPUP_RAM, 0);
        long now = System.currentTimeMillis();
        return now - lastTime > (60000 * 300);
    }

    public static boolean putPopupRam(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_POPUP_RAM, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * CoolerReceiver checks this before showing mode 3; if the clock is set earlier than the
     * stored time, the difference goes negative and this stays false.
     */
    public static boolean isPopupCooler(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = settings.getLong(KEY_POPUP_COOLER, 0);
        long now = System.currentTimeMillis();
        return now - lastTime > (60000 * 300);
    }

    public static boolean putPopupCooler(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_POPUP_COOLER, System.currentTimeMillis());
        return editor.commit();
    }

    /**
     * Unlike the other checks, the default is the current time, so before any put the difference
     * is about 0 and the result is false; it becomes due only 1,800,000 ms (30 minutes) after a
     * stored time.
     */
    public static boolean isPopupScreen30(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = settings.getLong(KEY_POPUP_SCREEN_30, System.currentTimeMillis());
        long now = System.currentTimeMillis();
        return now - lastTime > (30 * 60000);
    }

    /**
     * Called on screen-on and when the cooler popup shows, restarting the 30-minute wait.
     */
    public static boolean putPopupScreen30(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(KEY_POPUP_SCREEN_30, System.currentTimeMillis());
        return editor.commit();
    }
}
