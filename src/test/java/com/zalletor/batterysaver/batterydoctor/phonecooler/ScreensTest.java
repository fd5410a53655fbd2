/*
 * Drives the app's screens and services under Robolectric the way a user and the system would.
 * Each test sets a battery reading, opens a screen through the local open helper, and taps views
 * or sends screen and battery broadcasts. It then reads the outcome from view texts, started
 * intents, notifications, toasts and the Wi-Fi state. Started activities and services are taken
 * from the shadow application's queues and rebuilt with those same intents, so any extras the app
 * added reach the next screen. The open helper empties the activity queue once each screen is
 * built, so a later check sees only what the following action started.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static android.os.BatteryManager.*;
import static com.zalletor.batterysaver.batterydoctor.phonecooler.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.*;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.IntroActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.LockScreen.LockScreenChargeActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.UnLockScreen.UnlockScreenActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Lock screens, settings, battery detail, discovery and gift, and the unlock gauge, driven as a user and the system would. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Robolectric gives each test a fresh application, so preferences, sticky broadcasts and the
     * shadow queues read through it do not carry over from one test to the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeRegime4OpensUnlockScreenWhichSlidesAway() {
        // commit() writes synchronously, so the flag is stored before MainActivity is created and
        // reads it.
        app.getSharedPreferences("first", 0).edit().putBoolean("first", true).commit();
        battery(45);
        // The regime button must queue a start of the unlock screen, and that queued intent is
        // what opens the screen on the next line.
        open(MainActivity.class, null).findViewById(R.id.btRegime4).performClick();
        Activity screen = open(UnlockScreenActivity.class, started(UnlockScreenActivity.class));
        assertEquals("45%", text(screen, R.id.tvPercentBatterUnlockScreen));
        ((ViewPager) screen.findViewById(R.id.vpUnlockScreen)).setCurrentItem(0);
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chargingLockScreenOnScreenOffOnlyWhileChargingAndSmartChargeOn() {
        battery(80, BATTERY_STATUS_CHARGING);
        // The service is started twice, with start ids 1 and 2, to check that a repeated start
        // does not register a second screen-off handler.
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1).startCommand(0, 2);
        broadcast(Intent.ACTION_SCREEN_OFF);
        Intent lockScreen = started(LockScreenChargeActivity.class);
        assertNull(next()); // one screen, however often the service was started
        // Built from the intent the service started, so the lock screen gets whatever extras the
        // service attached.
        ActivityController<LockScreenChargeActivity> shown = Robolectric.buildActivity(LockScreenChargeActivity.class, lockScreen).setup();
        Activity lock = shown.get();
        assertEquals(app.getString(R.string.charging), text(lock, R.id.tvChargingLockScreen));
        TextView clock = lock.findViewById(R.id.tvTimeLockScreen);
        // The clock's text is blanked after destroy(); if it is still blank after 6 seconds of
        // main-looper time, nothing refreshed it once the screen was gone.
        shown.destroy();
        clock.setText("");
        idleFor(6000);
        assertEquals("", clock.getText().toString()); // the clock stopped with the screen

        Activity settings = open(SettingActivity.class, null);
        SwitchCompat smart = settings.findViewById(R.id.swSmartChargeSetting);
        // Turning smart charge off must stop the next screen-off broadcast from starting a lock
        // screen, even though the battery still reports charging.
        smart.performClick();
        assertFalse(smart.isChecked());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(next());

        smart.performClick();
        // Smart charge is back on, but this reading carries no charging status, so a lock screen
        // must not start.
        battery(80);
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertNull(next());
    }

    @Test
    public void settingsSwitchesReachTheScreensNotificationAndWifi() {
        battery(45);
        Activity settings = open(SettingActivity.class, null);
        // The temperature switch changes the unit in two places: the settings label and the
        // battery detail screen, which is opened afterwards and reads the setting at creation.
        settings.findViewById(R.id.swTemperatureSetting).performClick();
        assertEquals(app.getString(R.string.temp_unit_F), text(settings, R.id.tvTemperatureUnit));
        assertEquals("88°F", text(open(InforBatteryDetailActivity.class, null), R.id.tvDetailTemperature));

        settings.findViewById(R.id.swPowerIndicatorSetting).performClick();
        // The switch queued a start of the indicator service; the service is built from that
        // queued intent rather than a fresh one.
        ServiceController<ChangeBatteryService> indicator = Robolectric.buildService(ChangeBatteryService.class, service(ChangeBatteryService.class)).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(notifications).getNotification(87654);
        // The notification's RemoteViews are inflated against the app so their texts can be read
        // like ordinary views.
        View shown = n.contentView.apply(app, null);
        assertEquals("45%", ((TextView) shown.findViewById(R.id.tvPercentBatteryNotifi)).getText().toString());
        assertEquals("88°F", ((TextView) shown.findViewById(R.id.tvTherometerNotifi)).getText().toString());
        // After the second start and destroy(), a new battery reading must not post the
        // notification again under id 87654.
        indicator.startCommand(0, 2).destroy(); // started twice, then switched off
        battery(50);
        assertNull(shadowOf(notifications).getNotification(87654));

        settings.findViewById(R.id.swWifiSetting).performClick();
        Robolectric.buildService(TurnOnOffWifiScreenService.class, service(TurnOnOffWifiScreenService.class)).create().startCommand(0, 1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The Wi-Fi service follows the screen: off turns Wi-Fi off and on turns it back on.
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(wifi.isWifiEnabled());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void settingsRowsFeedbackTipsAboutShortcut() {
        Activity settings = open(SettingActivity.class, null);
        settings.findViewById(R.id.lnFeedbackSetting).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The feedback row must build a SENDTO intent whose data is a mailto: URI for the
        // developer address in Constant.
        assertEquals("mailto:" + Constant.EMAIL_DEVELOPER, mail.getDataString());
        settings.findViewById(R.id.lnTipsSetting).performClick();
        started(IntroActivity.class);
        settings.findViewById(R.id.lnAboutSetting).performClick();
        Activity about = open(AboutActivity.class, started(AboutActivity.class));
        assertEquals("Battery Saver", text(about, R.id.tvAppNameAbout));
        assertEquals("1.0", text(about, R.id.tvVersionAbout));

        settings.findViewById(R.id.lnCreateShortcutSetting).performClick();
        assertEquals(app.getString(R.string.success_shortcut), ShadowToast.getTextOfLatestToast());
        // This test sends no other broadcasts, so the first one recorded must be the launcher's
        // install request.
        Intent install = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        // The shortcut's target intent must open ShortcutActivity.
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortcutActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void batteryDetailShowsAndFollowsTheBatteryBroadcast() {
        battery(45);
        Activity detail = open(InforBatteryDetailActivity.class, null);
        assertEquals("4.12V", text(detail, R.id.tvDetailVoltage));
        assertEquals("31°C", text(detail, R.id.tvDetailTemperature));
        assertEquals(app.getString(R.string.good), text(detail, R.id.tvDetailHealthStatus));
        assertTrue(text(detail, R.id.tvDetailCapacity).endsWith("mAh"));

        // battery() returns the intent it sent. Here it gets new extras and is sent again as
        // sticky, so the detail screen's receiver sees the change once the looper runs.
        Intent hot = battery(45);
        hot.putExtra(EXTRA_TEMPERATURE, 472).putExtra(EXTRA_HEALTH, BATTERY_HEALTH_OVERHEAT);
        app.sendStickyBroadcast(hot);
        idle();
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 472 shows as 47°C.
        assertEquals("47°C", text(detail, R.id.tvDetailTemperature));
        assertEquals(app.getString(R.string.overheat), text(detail, R.id.tvDetailHealthStatus));
    }

    @Test
    public void discoveryCardAndRandomGameOpenTheAppIfInstalledElseTheStore() {
        Activity discovery = open(DiscoveryActivity.class, null);
        // The card at adapter position 0 exists only because open() has already laid out the
        // RecyclerView.
        View card = ((RecyclerView) discovery.findViewById(R.id.rv_more_game)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Happy Fruit Splash - Match 3", ((TextView) card.findViewById(R.id.tvName)).getText().toString());
        Activity game = open(RandomGameActivity.class, null);
        assertFalse(text(game, R.id.tvNameRandomGame).isEmpty());
        String store = "https://play.google.com/store/apps/details?id=", fruit = "com.ziky.fruitsplash.match3";
        card.performClick();
        // With neither the game nor a store app present, the card falls back to the web listing
        // URL. The '&' checks that more query parameters follow the package id.
        assertTrue(next().getDataString().startsWith(store + fruit + "&"));
        game.findViewById(R.id.lnRandomGame).performClick();
        assertTrue(next().getDataString().startsWith(store));

        // With checkActivities on, an intent that no activity resolves makes startActivity throw.
        // A store activity that accepts market: URIs is registered so those links can resolve.
        shadowOf(app).checkActivities(true); // no browser: only the store app opens its listings
        ComponentName storeApp = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(storeApp);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(storeApp, market);
        card.performClick();
        // Once a market: handler exists, the card links to the market: URI instead of the web URL.
        assertTrue(next().getDataString().startsWith("market://details?id=" + fruit + "&"));

        String[] games = {"com.zikysoft.stickmanrevenge", fruit, "com.zikysoft.ZombieDefense.HeroTower",
                "com.Zikysoft.Geometry.Dash.SquareJump", "com.damchot.flashlight.brightest.freetorch.ledlight",
                "com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger"};
        for (String g : games) {
            install(g);
        }
        // With every game installed, the card and the random game open the app directly, so the
        // started intent names an installed package.
        card.performClick();
        assertEquals(fruit, next().getComponent().getPackageName());
        game.findViewById(R.id.lnRandomGame).performClick();
        assertTrue(java.util.Arrays.asList(games).contains(next().getComponent().getPackageName()));
    }

    @Test
    public void giftScreenShowsItsAdInPlaceOfTheTreasure() {
        Activity gift = open(FakeGiftActivity.class, null);
        ViewGroup ad = gift.findViewById(R.id.nativeFakeGift);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertTrue(ad.getChildAt(0) instanceof NativeExpressAdView);
        // The ad must have been laid out with real height, not merely added as a child.
        assertTrue(ad.getChildAt(0).getHeight() > 0);
        assertEquals(View.GONE, gift.findViewById(R.id.imgTreasureFakeGift).getVisibility());
    }

    /** a = lit, b = empty, upper case = blinking; both sides of each band edge. */
    @Test
    public void unlockGaugeLightsFiveBandsByPercent() {
        // The screen opens at 0% so that every reading in the loop changes the gauge.
        battery(0);
        Activity screen = open(UnlockScreenActivity.class, null);
        int[] percents = {4, 5, 14, 15, 39, 40, 59, 60, 84, 85, 100};
        // The five bands start at 5, 15, 40, 60 and 85 percent. At 40%, for example, images 1 and
        // 2 are lit, image 3 is lit and blinking, and 4 and 5 are empty: "aaAbb".
        String[] gauges = {"bbbbb", "Abbbb", "Abbbb", "aAbbb", "aAbbb", "aaAbb", "aaAbb", "aaaAb", "aaaAb", "aaaaA", "aaaaA"};
        for (int i = 0; i < percents.length; i++) {
            battery(percents[i]);
            // idle() delivers the battery broadcast before the gauge is read; the percent in the
            // message names the failing step.
            idle();
            assertEquals(percents[i] + "%", gauges[i], gauge(screen));
        }
    }

    private String gauge(Activity screen) {
        int[] ids = {R.id.imgProcess_1, R.id.imgProcess_2, R.id.imgProcess_3, R.id.imgProcess_4, R.id.imgProcess_5};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            ImageView v = screen.findViewById(ids[i]);
            // Identifies the image by the name of the resource it was created from. Image i shows
            // either "a"+i or "b"+i, and any other resource gives '?'.
            String res = app.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
            char c = res.equals("a" + (i + 1)) ? 'a' : res.equals("b" + (i + 1)) ? 'b' : '?';
            // A running animation on the image is read as blinking and marked with an upper-case
            // letter.
            s.append(v.getAnimation() != null ? Character.toUpperCase(c) : c);
        }
        return s.toString();
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        Activity activity = Device.open(type, intent);
        // Intents the screen starts while being set up are dropped, so the following next() or
        // started() call sees only what the test's own action started.
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    private Intent service(Class<?> type) {
        // Reads the service start the app has just queued and hands it, with the service type, to
        // a helper of Device.
        return to(type, shadowOf(app).getNextStartedService());
    }
}
