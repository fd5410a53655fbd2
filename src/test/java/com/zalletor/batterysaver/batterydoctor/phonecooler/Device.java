package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** What the tests do to the phone and read back from it, shared by the test classes. */
final class Device {
    private Device() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** ACTION_BATTERY_CHANGED at level out of scale, not sent yet: add extras, then sticky(). */
    static Intent batteryChanged(int level, int scale, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(EXTRA_LEVEL, level)
                .putExtra(EXTRA_SCALE, scale).putExtra(EXTRA_STATUS, status);
    }

    /** Sends the intent sticky, as the system does, and runs what it sets off. */
    static Intent sticky(Intent intent) {
        app().sendStickyBroadcast(intent);
        idle();
        return intent;
    }

    /** Sends the test phone at level %: 4.123 V, 31.5 °C, good health. */
    static Intent battery(int level, int status) {
        return sticky(batteryChanged(level, 100, status).putExtra(EXTRA_VOLTAGE, 4123)
                .putExtra(EXTRA_TEMPERATURE, 315).putExtra(EXTRA_HEALTH, BATTERY_HEALTH_GOOD));
    }

    static Intent battery(int level) {
        return battery(level, BATTERY_STATUS_DISCHARGING);
    }

    /** How many receivers declared inside the class are registered for the intent. */
    static long receivers(Class<?> owner, Intent intent) {
        return shadowOf(app()).getReceiversForIntent(intent).stream()
                .filter(r -> r.getClass().getName().startsWith(owner.getName() + "$")).count();
    }

    static void broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        idle();
    }

    /** A later run (intro seen): the "first" preference set, then the home screen. */
    static Activity home() {
        app().getSharedPreferences("first", 0).edit().putBoolean("first", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Activity open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** Asserts the intent is addressed to the class and hands it back. */
    static Intent to(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Intent started(Class<?> type) {
        return to(type, next());
    }

    static Intent started(Class<?> type, Activity from) {
        return to(type, next(from));
    }

    /** An installed app with a launcher activity pkg.Main. */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Stores the time age ms ago under key in the preference file. */
    static void stamp(String file, String key, long age) {
        app().getSharedPreferences(file, 0).edit().putLong(key, System.currentTimeMillis() - age).commit();
    }
}
