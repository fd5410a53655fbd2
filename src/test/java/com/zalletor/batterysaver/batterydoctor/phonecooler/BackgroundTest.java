/*
 * Drives the app's background parts with broadcasts under Robolectric and checks what they start:
 * the low-battery screen from BatteryService, the three popups and their buttons, and the daily
 * store notification. Each test uses Device.stamp to write preference timestamps that put the last
 * showing just inside or just past a time window. It then sends the trigger and reads the next
 * started activity or the posted notification. A null from next() means nothing was started. The
 * popups are told apart by the PopupActivity.KEY_SCAN extra, which the tests expect to be 0, 2 or
 * 3.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static com.zalletor.batterysaver.batterydoctor.phonecooler.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.BatteryNotifiActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.LockScreen.LockScreenChargeActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.AppManager;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.CoolerService;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.PopupActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.ScanAppInstallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Low battery, popups and the store reminder, and their time windows. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {
    /**
     * These are the preference files whose time keys the app reads. Writing to them moves each
     * rule's clock without waiting.
     */
    private static final String MY = "com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.settings";
    private static final String ICE = "com.ipsum.lorem.screen.ICE.SETTINGS";
    /**
     * Durations are in milliseconds. For example, 3 * HOUR - MIN is 10,800,000 - 60,000 =
     * 10,740,000 ms, one minute short of three hours.
     */
    private static final long MIN = 60000, HOUR = 60 * MIN;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void lowBatteryOpensNotifiScreenAt30OrBelowOnce() {
        // The service is created after a sticky 31 % broadcast and must start nothing. At 30 % it
        // opens the notification screen. At 20 % just after, it starts nothing, so it opens the
        // screen once and not on every change below 30.
        battery(31);
        Robolectric.buildService(BatteryService.class).create();
        assertNull(next());
        battery(30);
        Intent notifi = started(BatteryNotifiActivity.class);
        battery(20);
        assertNull(next());

        // The screen is built from the captured intent, so it gets the extras the service sent.
        // Its native ad is expected as the last child of the ad container.
        Activity screen = Robolectric.buildActivity(BatteryNotifiActivity.class, notifi).setup().get();
        ViewGroup ad = screen.findViewById(R.id.lnNativeBatteryNotifi);
        assertTrue(ad.getChildAt(ad.getChildCount() - 1) instanceof NativeExpressAdView);
        screen.findViewById(R.id.btYesNotifiBattery).performClick();
        started(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appInstalledShowsVirusPopupWhoseButtonOpensTheStore() {
        // The first install starts popup mode 0. Its button opens the market entry of the virus
        // app because that app is not installed. A second install right after starts nothing.
        packageAdded();
        Activity popup = open(PopupActivity.class, popup(0));
        assertEquals(app.getString(R.string.other_virus), text(popup, R.id.tvScanVirus));
        popup.findViewById(R.id.btnScanVirus).performClick();
        assertEquals("market://details?id=" + AppManager.VIRUS_PACKAGE, next().getDataString());
        packageAdded();
        assertNull(next());
    }

    @Test
    public void userPresentShowsRamPopupWhoseButtonOpensTheInstalledApp() {
        // The popup intent is captured before the second unlock, which starts nothing. The RAM app
        // is installed before the click, so the button launches its main activity instead of a
        // store page.
        userPresent();
        Intent shown = popup(2);
        userPresent();
        assertNull(next());
        Activity popup = open(PopupActivity.class, shown);
        assertEquals(app.getString(R.string.other_ram), text(popup, R.id.tvScanVirus));
        install(AppManager.RAM_PACKAGE);
        popup.findViewById(R.id.btnScanVirus).performClick();
        assertEquals(AppManager.RAM_PACKAGE, next().getComponent().getPackageName());
    }

    @Test
    public void coolerPopupThirtyMinutesAfterScreenOn() {
        // CoolerService must exist before screen-on is sent, or nothing hears it. After screen-on,
        // the first minute tick starts nothing even with a 31-minute-old stamp. Setting the stamp
        // back to 31 minutes ago makes the next tick start mode 3.
        Robolectric.buildService(CoolerService.class).create();
        stamp(ICE, "KEY_POPUP_SCREEN_30", 31 * MIN);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        minute();
        assertNull(next());
        stamp(ICE, "KEY_POPUP_SCREEN_30", 31 * MIN);
        minute();
        Activity popup = open(PopupActivity.class, popup(3));
        assertEquals(app.getString(R.string.other_cooler), text(popup, R.id.tvScanVirus));
        popup.findViewById(R.id.btnScanVirus).performClick();
        assertEquals("market://details?id=" + AppManager.PHONE_COOLER, next().getDataString());
        // Another tick right after the cooler popup starts nothing.
        minute();
        assertNull(next());
    }

    @Test
    public void popupsSkippedWhenASiblingAppIsInstalled() {
        // With the app-lock sibling installed, none of the three triggers (install, unlock, the
        // cooler action) starts a popup.
        install(AppManager.APP_LOCK_PACKAGE);
        packageAdded();
        userPresent();
        app.sendBroadcast(new Intent(CoolerService.COOLER_SERVICE));
        idle();
        assertNull(next());
    }

    @Test
    public void storeReminderOncePerDayOnlyWithoutTheCoolerApp() {
        // Notification id 199 is the reminder, and tapping it opens the cooler app's https store
        // page. Once it is cancelled, a later unlock posts nothing. Clearing the MY file removes
        // that block, yet with the cooler app installed no reminder is posted.
        userPresent();
        Notification n = reminder();
        assertEquals(app.getString(R.string.app_name_phone_cooler_noti), n.extras.getString(Notification.EXTRA_TITLE));
        Intent store = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("https://play.google.com/store/apps/details?id=" + AppManager.PHONE_COOLER, store.getDataString());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        userPresent();
        assertNull(reminder());

        app.getSharedPreferences(MY, 0).edit().clear().commit();
        install(AppManager.PHONE_COOLER);
        userPresent();
        assertNull(reminder());
    }

    /** Low battery 3 h, store reminder 24 h, lock-screen ads 2 h: just inside, then just past. */
    @Test
    public void mySettingsWindows() {
        // Each rule is checked one minute either side of its window. Inside the window nothing
        // happens, and past it the action happens. Battery level 20 is sent again after the stamp
        // changes, so the receiver gets a broadcast while the older stamp is in place.
        battery(20);
        stamp(MY, "notification_battery", 3 * HOUR - MIN);
        Robolectric.buildService(BatteryService.class).create();
        assertNull(next());
        stamp(MY, "notification_battery", 3 * HOUR + MIN);
        battery(20);
        started(BatteryNotifiActivity.class);

        stamp(MY, "reminder", 24 * HOUR - MIN);
        userPresent();
        assertNull(reminder());
        stamp(MY, "reminder", 24 * HOUR + MIN);
        userPresent();
        assertNotNull(reminder());

        // Lock-screen ads are checked with LockScreenChargeActivity opened without an intent.
        // Inside two hours the card container has no children. Past two hours its first child is a
        // native ad view.
        stamp(MY, "open_ads_lockscreen", 2 * HOUR - MIN);
        ViewGroup ads = open(LockScreenChargeActivity.class, null).findViewById(R.id.cvLockScreen);
        assertEquals(0, ads.getChildCount());
        stamp(MY, "open_ads_lockscreen", 2 * HOUR + MIN);
        ads = open(LockScreenChargeActivity.class, null).findViewById(R.id.cvLockScreen);
        assertTrue(ads.getChildAt(0) instanceof NativeExpressAdView);
    }

    /** Popups 5 h apart (virus, RAM, cooler) and the cooler popup 30 min after screen-on. */
    @Test
    public void iceSettingsWindows() {
        // All three popup stamps start a minute inside their five-hour windows, so install, unlock
        // and a minute tick each start nothing. Each stamp is then moved a minute past and its own
        // trigger checked. With the cooler stamp old enough, a 29-minute screen stamp still blocks
        // the tick, while 31 minutes lets mode 3 through.
        Robolectric.buildService(CoolerService.class).create();
        stamp(ICE, "KEY_POPUP_ANTIVIRUS", 5 * HOUR - MIN);
        stamp(ICE, "KEY_POPUP_RAM", 5 * HOUR - MIN);
        stamp(ICE, "KEY_POPUP_COOLER", 5 * HOUR - MIN);
        stamp(ICE, "KEY_POPUP_SCREEN_30", 31 * MIN);
        packageAdded();
        userPresent();
        minute();
        assertNull(next());

        stamp(ICE, "KEY_POPUP_ANTIVIRUS", 5 * HOUR + MIN);
        packageAdded();
        popup(0);
        stamp(ICE, "KEY_POPUP_RAM", 5 * HOUR + MIN);
        userPresent();
        popup(2);
        stamp(ICE, "KEY_POPUP_COOLER", 5 * HOUR + MIN);
        stamp(ICE, "KEY_POPUP_SCREEN_30", 29 * MIN);
        minute();
        assertNull(next());
        stamp(ICE, "KEY_POPUP_SCREEN_30", 31 * MIN);
        minute();
        popup(3);
    }

    /**
     * The default of -1 makes a missing KEY_SCAN extra fail the mode check instead of matching
     * mode 0.
     */
    private Intent popup(int mode) {
        Intent popup = started(PopupActivity.class);
        assertEquals(mode, popup.getIntExtra(PopupActivity.KEY_SCAN, -1));
        return popup;
    }

    /**
     * The broadcast is sticky with scale 100, so a receiver registered afterwards, such as a newly
     * created BatteryService, still gets this level.
     */
    private static void battery(int level) {
        sticky(batteryChanged(level, 100, BatteryManager.BATTERY_STATUS_DISCHARGING));
    }

    /**
     * The system's intent carries package: data, which the manifest filter routes to
     * ScanAppInstallReceiver; Robolectric registers manifest receivers by action only, so the
     * broadcast itself goes without data.
     */
    private void packageAdded() {
        // This confirms the manifest maps a package: intent to ScanAppInstallReceiver before the
        // data-less action is sent.
        Intent system = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newapp"));
        assertEquals(ScanAppInstallReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(system, 0).get(0).activityInfo.name);
        broadcast(Intent.ACTION_PACKAGE_ADDED);
    }

    private static void userPresent() {
        broadcast(Intent.ACTION_USER_PRESENT);
    }

    private Notification reminder() {
        // Returns null when no notification with id 199 is posted, which is how the tests detect a
        // missing reminder.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(199);
    }

    /** CoolerService checks once a minute. */
    private static void minute() {
        // Moves the main looper clock on one minute so CoolerService's minute check runs, then
        // runs anything that check posted.
        idleFor(60_000);
        idle();
    }
}
