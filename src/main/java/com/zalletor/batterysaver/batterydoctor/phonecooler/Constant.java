/*
 * Holds shared string keys, action names, timing, notification and display values, and related
 * package and store-link strings that the app's screens read by name. The class has no state or
 * behavior beyond these constants.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import android.graphics.Color;

public class Constant {

    // Edit mode
    public static final String EDIT_MODE = "edit mode";
    public static final String ID_EDIT_MODE = "id edit mode";
    /**
     * Broadcast action name; a sender and its receiver match only if both use this exact full
     * string.
     */
    public static final String BROADCAST_CHANGE_MODE = "com.zalletor.batterysaver.batterydoctor.phonecooler.change_mode";

    // select all of model advance
    public static final String ID_SELECTION_ALL_ADVANCESAVING = "id selection all";
    /**
     * Action name for a select-all broadcast; the constant name spells it BROADCASE, and code must
     * refer to it that way.
     */
    public static final String BROADCASE_SELECTION_ALL_ADVANCESAVING = "com.zalletor.batterysaver.batterydoctor.phonecooler.selection_all_advance";

    // key get object Item
    public static final String OBJECT_NATIVE = "obiect_native";

    // save time to cooler phone
    public static final String SAVE_TIME_COOLER_PHONE = "save time cooler phone";
    /**
     * OptimizeEffectActivity uses this one string both as the SharedPreferences file name and as
     * the key of the saved time inside that file.
     */
    public static final String SAVE_TIME_OPTIMIZE_PHONE = "save time optimize phone";
    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000. OptimizeEffectActivity rescans only
     * when the saved optimize time is older than this.
     */
    public static final long THREE_MINUTE_TO_MILI = 3 * 60 * 1000;

    // save inter ads
    public static final String SAVE_INTER_ADS ="save inter ads";

    // create shortcut
    public static final String SAVE_SHORT_CUT = "save short cut";

    // Name database realm object mode.
    public static final String DATABASE_NAME_MODE = "mymode.realm";

    public static final String ID_POWER_INDICATOR = "id indicator";

    // edit , save shared preferences
    public static final String KEY_FIRST = "first";

    // noti battery power
    public static final int ID_NOTIFICATION = 87654;

    // width of wave battery
    public static final int WIDTH_WAVEVIEW_BATTERY = 0;
    /**
     * Parsed once when the class is initialized; Color.parseColor throws IllegalArgumentException
     * on a malformed string, which would make loading this class fail.
     */
    public static final int BORDER_WAVEVIEW_BATTERY = Color.parseColor("#3988ff");

    // add key optimie
    public static final String COOLER_MODE = "cooler mode";

    // info package name app relative
    public static final String APP_PACKAGE_NAME = "com.zalletor.batterysaver.batterydoctor.phonecooler";
    /**
     * Package names of related apps, kept next to this app's own package name.
     */
    public static final String APP_PACKAGE_NAME_RAM_BOOSTER = "com.zalletor.ramoptimizer.booster";
    public static final String APP_PACKAGE_NAME_COOLER_MASTER = "com.zalletor.smartcooler.phonecooler.cpucooler.master";
    public static final String APP_PACKAGE_NAME_VIRUS = "com.zalletor.antivirus.viruscleaner.phonesecurity.booster";

    // URL app
    public static final String PLAY_STORE_DEV_URL = "https://play.google.com/store/apps/developer?id=";
    /**
     * Both link prefixes end with an empty id= parameter, so a developer id or package name has to
     * be appended to form a usable link.
     */
    public static final String PLAY_STORE_APP_URL = "https://play.google.com/store/apps/details?id=";
    public static final String EXPRESS_APP = "Battery saver";
    public static final String EMAIL_DEVELOPER = "contact@developer.example";

}
