/*
 * Launches the app from its launcher intent and follows each activity start in turn, printing
 * every screen's visible, non-empty texts. It publishes a discharging battery reading as a sticky
 * broadcast first, so every screen sees a level when it is created. Each activity is built from
 * the intent the previous one started, and the chain ends when a screen starts nothing and offers
 * no visible Skip to tap.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric: `mvn -B test -Dtest=StartApp`. The device reports a
 * battery, the launcher activity opens, and each screen the app starts from there is followed
 * and printed with its visible texts, as a new user taps Skip on the intro.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 45);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        battery.putExtra(BatteryManager.EXTRA_VOLTAGE, 4123);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
        battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING);
        battery.putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
        // Sent as sticky before any screen exists, so a receiver registered later still gets this
        // reading at once.
        app.sendStickyBroadcast(battery);

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // The next screen's class is resolved by name from the started intent's component.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Runs work posted to the main looper, such as ad replies, so the printed texts
            // reflect it.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + screen.getSimpleName());
            print(activity.getWindow().getDecorView());
            next = shadowOf(activity).getNextStartedActivity();
            View skip = activity.findViewById(R.id.tvSkip);
            // Skip is tapped only when the screen started nothing by itself and the Skip view is
            // on screen.
            if (next == null && skip != null && skip.isShown()) {
                System.out.println("(taps " + ((TextView) skip).getText() + ")");
                skip.performClick();
                next = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    private static void print(View view) {
        // isShown() is false when this view or any ancestor is hidden, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
