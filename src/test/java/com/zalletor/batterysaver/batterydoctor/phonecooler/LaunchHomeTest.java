/*
 * Drives the launch path and the home screen under Robolectric. It covers splash and intro on
 * first and later runs, the battery readout from sticky broadcasts, and the quick toggles with the
 * settings screens or dialogs they open. It also covers the drawer and toolbar menus, the exit
 * dialog, the launcher shortcut and the stored lock-screen ad id. Most tests start from home(),
 * click views by id, then read the next started activity from the home activity's shadow or the
 * latest dialog.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static com.zalletor.batterysaver.batterydoctor.phonecooler.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.bluetooth.BluetoothAdapter;
import android.content.*;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.*;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.gelitenight.waveview.library.WaveView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.*;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.IntroActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.MySettings;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

/** Launch, the home readout, toggles, navigation, shortcut and remote config. */
@RunWith(RobolectricTestRunner.class)
public class LaunchHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A later run (intro seen) on a discharging phone at 45 %, 31.5 °C. */
    private static Activity home() {
        // The battery is sent sticky before the activity starts, so its receiver gets a reading on
        // registering. idleFor(0) runs what the first frames posted.
        battery(45);
        Activity a = Device.home();
        idleFor(0);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void firstRunGoesThroughIntroThenLaterRunsWaitThreeSecondsOnSplash() {
        // With no "first" preference, the splash goes straight to the intro and finishes. Skip in
        // the intro opens home. After that run, the next splash behaves as a later run.
        Activity splash = Robolectric.buildActivity(SflashScreen2Activity.class).setup().get();
        started(IntroActivity.class, splash);
        assertTrue(splash.isFinishing());
        Activity tips = Robolectric.buildActivity(IntroActivity.class).setup().get();
        click(tips, R.id.tvSkip);
        started(MainActivity.class, tips);

        // A later run waits on the splash: at 2.9 s nothing has started and the banner shows, and
        // 0.2 s later home starts and the splash finishes.
        Activity later = Robolectric.buildActivity(SflashScreen2Activity.class).setup().get();
        idleFor(2900);
        assertNull(next(later));
        assertTrue(later.findViewById(R.id.banner_sflash).isShown());
        idleFor(200);
        started(MainActivity.class, later);
        assertTrue(later.isFinishing());
    }

    @Test
    public void homeShowsBatteryAndFollowsUnitChosenInSettingsAndCharging() {
        Activity a = home();
        // The 4123 mV voltage shows as 4.12V, and 31.5 °C is cut to 31°C. The capacity label reads
        // 1000mAh in this environment.
        assertEquals("45%", text(a, R.id.tvPercentBattery));
        assertEquals("4.12V", text(a, R.id.tvVoltage));
        assertEquals("31°C", text(a, R.id.tvTemperature));
        assertEquals("1000mAh", text(a, R.id.tvCapacity));
        // 1000 mAh: 8 h, less 2 h online (Robolectric's default network), few processes: 45 % of 6 h
        assertEquals("Time left: 2h42m", text(a, R.id.tvBatteryRemain));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.imgCharging).getVisibility());
        // The wave fill equals the battery percent as a ratio, 45 % giving 0.45.
        assertEquals(0.45f, ((WaveView) a.findViewById(R.id.wvWaveBattery)).getWaterLevelRatio(), 1e-4);

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The switch in Settings changes the unit, and home applies it on the next broadcast. 31.5
        // °C is 88.7 °F, which is cut to 88. Charging status makes the charging icon visible.
        click(settings, R.id.swTemperatureSetting);
        battery(80, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("80%", text(a, R.id.tvPercentBattery));
        assertEquals("88°F", text(a, R.id.tvTemperature));
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgCharging).getVisibility());
    }

    @Test
    public void homeResumedAgainKeepsOneReceiverOfEachKindAndDestroyLeavesNone() {
        // Pausing and resuming twice must not stack receivers. Each kind is counted by receivers
        // whose class is nested in MainActivity, and destroying the screen must remove them all.
        battery(45);
        app.getSharedPreferences("first", 0).edit().putBoolean("first", true).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().resume().pause().resume();
        Intent changed = new Intent(Intent.ACTION_BATTERY_CHANGED), volume = new Intent("android.media.VOLUME_CHANGED_ACTION");
        assertEquals(1, receivers(MainActivity.class, changed));
        assertEquals(1, receivers(MainActivity.class, volume));
        home.pause().stop().destroy();
        assertEquals(0, receivers(MainActivity.class, changed) + receivers(MainActivity.class, volume));
    }

    @Test
    public void homeTogglesSwitchWifiSoundRotateSyncAndBluetooth() {
        Activity a = home();
        WifiManager wifi = app.getSystemService(WifiManager.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        ContentResolver cr = app.getContentResolver();
        // Each state is recorded first because Robolectric's defaults set the starting values, and
        // each click must flip it. Ring volume starts at 3, so the sound toggle's drop to 0 shows,
        // and vibrate then raises it to the stream maximum.
        boolean wifiWas = wifi.isWifiEnabled();
        boolean btWas = bt.isEnabled();
        boolean syncWas = ContentResolver.getMasterSyncAutomatically();
        int rotateWas = Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);

        click(a, R.id.lnModeWifi);
        click(a, R.id.lnModeBluetooth);
        click(a, R.id.lnModeAutoSync);
        click(a, R.id.lnModeAutoRotate);
        click(a, R.id.lnModeSound);
        assertEquals(!wifiWas, wifi.isWifiEnabled());
        assertEquals(!btWas, bt.isEnabled());
        assertEquals(!syncWas, ContentResolver.getMasterSyncAutomatically());
        assertEquals(rotateWas == 0 ? 1 : 0, Settings.System.getInt(cr, Settings.System.ACCELEROMETER_ROTATION, 0));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        click(a, R.id.lnModeVibrate);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
    }

    @Test
    public void homeTogglesOpenSettingsScreensAndDialogs() {
        Activity a = home();
        // The data, GPS and airplane toggles only open system settings screens, which the test
        // checks by component or action.
        click(a, R.id.lnModeData);
        assertEquals("com.android.settings/.Settings$DataUsageSummaryActivity", next(a).getComponent().flattenToShortString());
        click(a, R.id.lnModeGPS);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(a).getAction());
        click(a, R.id.lnModePlane);
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, next(a).getAction());

        ContentResolver cr = app.getContentResolver();
        // Brightness 128 of 255 reads as 50 %. Moving the seek bar to 80 and applying writes 204,
        // which is 80 % of 255.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 128);
        click(a, R.id.lnModeBrightness);
        idleFor(0);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("50%", ((TextView) d.findViewById(R.id.tvPercentDialogBrightness)).getText().toString());
        ((DiscreteSeekBar) d.findViewById(R.id.sbAdjustDialogBrightness)).setProgress(80);
        d.findViewById(R.id.btApplyDialogBrightness).performClick();
        assertEquals(204, Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS, -1));

        click(a, R.id.lnModeWatingTime);
        idleFor(0);
        AlertDialog timeout = (AlertDialog) ShadowDialog.getLatestDialog();
        // The third entry of the timeout list, index 2, sets the timeout to 60000 ms, one minute.
        timeout.getListView().performItemClick(null, 2, 2);
        assertEquals(60000, Settings.System.getInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, -1));
    }

    @Test
    public void homeNavigationDrawerMenuSiblingAppsAndFeedback() {
        Activity a = home();
        NavigationView nav = a.findViewById(R.id.nav_view);
        // Drawer items and the screens they open are paired by index, so the two arrays must stay
        // in the same order.
        int[] items = {R.id.nav_setting, R.id.nav_battery_detail, R.id.nav_tip, R.id.nav_discovery};
        Class<?>[] screens = {SettingActivity.class, InforBatteryDetailActivity.class, IntroActivity.class, DiscoveryActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            started(screens[i], a);
        }
        Toolbar bar = a.findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(R.id.action_moreGame, 0);
        started(RandomGameActivity.class, a);
        bar.getMenu().performIdentifierAction(R.id.action_fake_gift, 0);
        started(FakeGiftActivity.class, a);

        // Giving the RAM booster a launcher activity makes its button launch that activity. The
        // cooler and virus apps are absent, so their buttons open market entries.
        String ram = Constant.APP_PACKAGE_NAME_RAM_BOOSTER;
        ComponentName ramMain = new ComponentName(ram, ram + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(ramMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(ramMain, launcher);
        click(a, R.id.btInstantRamBoosterMain);
        assertEquals(ramMain, next(a).getComponent());
        click(a, R.id.btInstantCoolingMain);
        assertEquals("market://details?id=" + Constant.APP_PACKAGE_NAME_COOLER_MASTER, next(a).getDataString());
        click(a, R.id.btInstantVirusMain);
        assertEquals("market://details?id=" + Constant.APP_PACKAGE_NAME_VIRUS, next(a).getDataString());

        click(a, R.id.btFeedbackMain);
        Intent mail = next(a);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Constant.EMAIL_DEVELOPER, mail.getDataString());
    }

    @Test
    public void backOpensExitDialogNoRebuildsItYesFinishes() {
        Activity a = home();
        // No dismisses the dialog without finishing. A second back shows a new dialog, not the
        // dismissed one, and its Yes button finishes the activity.
        a.onBackPressed();
        idleFor(0);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(a.getString(R.string.exit_app), ((TextView) first.findViewById(R.id.tvDownTimerCloseApp)).getText().toString());
        first.findViewById(R.id.btNoCloseApp).performClick();
        assertFalse(first.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        idleFor(0);
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        second.findViewById(R.id.btYesCloseApp).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstStartAddsOneShortcutToShortcutActivityWhichAnimatesThenShowsPanel() {
        // Home is started twice, yet only one INSTALL_SHORTCUT broadcast may appear, and its
        // target is ShortcutActivity.
        home();
        home();
        List<Intent> adds = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) adds.add(i);
        }
        assertEquals(1, adds.size());
        Intent target = adds.get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(ShortcutActivity.class.getName(), target.getComponent().getClassName());

        ActivityController<ShortcutActivity> c = Robolectric.buildActivity(ShortcutActivity.class, target).create();
        Activity s = c.get();
        // The pre-draw listener records the clock at the first frame showing the rotating image
        // without the panel, then at the first frame showing the panel. Comparing the two proves
        // the animation comes first.
        long[] seen = {0, 0}; // first frame with the rotation and no panel, first frame with the panel
        s.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(() -> {
            boolean panel = s.findViewById(R.id.lnContentShortcut).isShown();
            if (seen[0] == 0 && !panel && s.findViewById(R.id.imgAndroidShortcut).isShown()) seen[0] = SystemClock.uptimeMillis();
            if (seen[1] == 0 && panel) seen[1] = SystemClock.uptimeMillis();
            return true;
        });
        c.start().resume().visible(); // frames run on Robolectric's clock until nothing moves
        assertTrue(seen[0] > 0 && seen[1] > seen[0]);
        // The animation frame ends invisible once the panel is shown, and the close button
        // finishes the screen.
        assertEquals(View.INVISIBLE, s.findViewById(R.id.frAnimShortcut).getVisibility());
        click(s, R.id.imgCloseShortcut);
        assertTrue(s.isFinishing());
    }

    @Test
    public void fetchedAdIdIsStoredForTheLockScreen() {
        // The old value must be replaced by the id stored while home starts.
        MySettings.putIdAdsLockscreen(app, "old-id");
        home();
        assertEquals("000000000000000_000000000000002", MySettings.getIdAdsLockscreen(app));
    }
}
