/*
 * Opens a given app or sends the user to its store page. isAppInstalled asks PackageManager
 * whether the package exists, openApp starts its launcher activity, and callPlayStore opens a
 * store listing instead. onClickApp joins these in that order. The constants are the package names
 * that other classes in this document pass in.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;

public class AppManager {
        public static final String VIRUS_PACKAGE = "com.zalletor.antivirus.viruscleaner.phonesecurity.booster";
        public static final String APP_LOCK_PACKAGE = "com.zalletor.phonesecurity.applock";
        public static final String RAM_PACKAGE = "com.zalletor.ramoptimizer.booster";
        public static final String BATTERY_PACKAGE = "com.zalletor.batterysaver.batterydoctor.phonecooler";
        public static final String PHONE_COOLER = "com.zalletor.smartcooler.phonecooler.cpucooler.master";
        public static final String PHONE_COOLER_PRO = "com.zalletor.smartcooler.phonecooler.cpucooler.master.pro.noads";
        public static final String PHONE_COOLER_FREE_ADS_PACKAGE = "com.zalletor.antivirus.viruscleaner.phonesecurity.booster.noads.pro";
        /**
         * Opens the app when it is installed, and otherwise its store page; the result of openApp
         * is ignored, so an installed app with no launcher activity leads to nothing happening.
         */
        public static void onClickApp(Context context, String uri) {
                if (isAppInstalled(context, uri))
                        openApp(context, uri);
                else {
                        callPlayStore(context, uri);
                }
        }

        /**
         * Decides by whether getPackageInfo succeeds: a NameNotFoundException means the package is
         * absent, so the method returns false instead of throwing.
         */
        public static boolean isAppInstalled(Context context, String packagename) {
                PackageManager pm = context.getPackageManager();
                boolean appInstalled;
                try {
                        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
                        appInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                        appInstalled = false;
                }
                return appInstalled;
        }

        /**
         * Returns false when the package has no launch intent, since getLaunchIntentForPackage
         * then yields null, or when startActivity throws; true only means the start was requested.
         */
        public static boolean openApp(Context context, String packageName) {
                PackageManager manager = context.getPackageManager();
                try {
                        Intent i = manager.getLaunchIntentForPackage(packageName);
                        if (i == null) {
                                return false;
                        }
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        context.startActivity(i);
                        return true;
                } catch (Exception e) {
                        return false;
                }
        }

        public static void callPlayStore(Context context, String packageName) {
                if (packageName.contains("https://")) {
                        context.startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(packageName)));
                } else {
                        // Tries the market: scheme first; if no activity handles it, the catch
                        // retries with Constant.PLAY_STORE_APP_URL followed by the package name.
                        try {
                                context.startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                                context.startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(Constant.PLAY_STORE_APP_URL
                                                + packageName)));
                        }
                }
        }
}
