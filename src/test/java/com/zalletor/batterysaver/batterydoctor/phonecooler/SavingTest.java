/*
 * Tests three saving flows that each end in OptimizeActivity, checked through the COOLER_MODE
 * extra on the intent they start and the text that screen then shows. The choreographer is paused
 * before each test, so stage changes only happen when a helper moves the clock in 16 ms frames.
 * runUntil keeps stepping frames until a view shows or a process is killed, and runUntilNext does
 * the same for the next started screen. Running apps are built as AndroidAppProcess objects from a
 * parcel and handed straight to AdvanceSavingActivity, with their packages installed in the shadow
 * package manager so labels resolve.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static com.zalletor.batterysaver.batterydoctor.phonecooler.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.AdvanceSavingActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.BoostAdvanceActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.EffectCoolerActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.OptimizeActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ProcessListAdvanceSavingAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Optimize, advanced saving with boost, and the cooler, each ending in OptimizeActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SavingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void framesOnlyWhenTheTestMovesTheClock() {
        // Runs before any activity is built, so every stage change in the tests waits on an
        // explicit clock step.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void optimizeScansThenShowsResult() {
        Activity effect = Robolectric.buildActivity(OptimizeEffectActivity.class).setup().get();
        // With no stored time the screen starts in the scanning stage.
        assertEquals(app.getString(R.string.scaning_optimize), text(effect, R.id.tvEffectOptimize));
        assertTrue(effect.findViewById(R.id.lnScanOptimizeEffect).isShown());
        runUntil(() -> effect.findViewById(R.id.lnDoneOptimizeEffect).isShown());
        assertEquals(app.getString(R.string.complete_optimize), text(effect, R.id.tvEffectOptimize));
        // The next screen is not started when the done stage appears; it takes further frames.
        assertNull(shadowOf(effect).getNextStartedActivity());

        Intent next = runUntilNext(effect);
        // A full scan hands over COOLER_MODE 3.
        assertEquals(3, next.getIntExtra(Constant.COOLER_MODE, 0));
        assertTrue(effect.isFinishing());
        String result = text(open(next), R.id.tvOptimize1);
        // Either text is accepted: optimized or a countdown that starts with "Time left: ".
        assertTrue(result, result.equals(app.getString(R.string.optimized)) || result.startsWith("Time left: "));
    }

    @Test
    public void optimizeWithinThreeMinutesIsDoneAtOnce() {
        // A run stored one minute ago (60_000 ms) falls within three minutes, so the screen opens
        // already done and hands over COOLER_MODE 4 instead of 3.
        storeTime(Constant.SAVE_TIME_OPTIMIZE_PHONE, 60_000);
        Activity effect = Robolectric.buildActivity(OptimizeEffectActivity.class).setup().get();
        assertEquals(app.getString(R.string.complete_optimize), text(effect, R.id.tvEffectOptimize));
        assertTrue(effect.findViewById(R.id.lnDoneOptimizeEffect).isShown());
        assertFalse(effect.findViewById(R.id.lnScanOptimizeEffect).isShown());
        assertEquals(4, runUntilNext(effect).getIntExtra(Constant.COOLER_MODE, 0));
    }

    @Test
    public void advancedSavingListsRunningAppsAndSelectAllGuardsBoost() {
        // Five processes: two of one package, this app itself, the system UI and a game.
        AdvanceSavingActivity saving = saving(
                process("com.example.mail", 101), process("com.example.mail:sync", 102),
                process(app.getPackageName(), 103), process("com.android.systemui", 104),
                process("com.example.game", 105));
        // Only mail and game get rows: mail:sync adds none of its own, and both this app and
        // com.android.systemui are left out even though systemui is installed with a label.
        assertEquals("2", text(saving, R.id.tvNumberAppRunningAdvanceSaving));
        assertEquals(Arrays.asList("mail", "game"), rowTitles(saving));

        saving.findViewById(R.id.cbSelectAdvanceSaving).performClick(); // select all off
        idle();
        saving.findViewById(R.id.btBoostAdvanceSaving).performClick();
        // With nothing checked, boost only toasts none_app and starts no screen.
        assertEquals(app.getString(R.string.none_app), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(saving).getNextStartedActivity());

        saving.findViewById(R.id.cbSelectAdvanceSaving).performClick(); // select all on
        idle();
        saving.findViewById(R.id.btBoostAdvanceSaving).performClick();
        assertEquals(BoostAdvanceActivity.class.getName(),
                shadowOf(saving).getNextStartedActivity().getComponent().getClassName());
        Intent selectAll = new Intent("com.zalletor.batterysaver.batterydoctor.phonecooler.selection_all_advance");
        // receivers counts ProcessListAdvanceSavingAdapter registrations for this action: one
        // while the screen lives and none after it is destroyed.
        assertEquals(1, receivers(ProcessListAdvanceSavingAdapter.class, selectAll));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(saving);
        assertEquals(0, receivers(ProcessListAdvanceSavingAdapter.class, selectAll));
    }

    @Test
    public void boostClosesCheckedAppsOneByOneThenShowsResult() {
        AdvanceSavingActivity saving = saving(
                // pids above Linux's pid_max: no memory can be read, so each app counts 14 Mb
                process("com.example.a", 5_000_201), process("com.example.b", 5_000_202), process("com.example.c", 5_000_203));
        // Row 1 is b; clearing its checkbox leaves only a and c to be closed.
        row(saving, 1).findViewById(R.id.cbSelectItemListProcess).performClick(); // uncheck b
        saving.findViewById(R.id.btBoostAdvanceSaving).performClick();
        Intent boostIntent = shadowOf(saving).getNextStartedActivity();
        assertEquals(BoostAdvanceActivity.class.getName(), boostIntent.getComponent().getClassName());

        Activity boost = open(boostIntent);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Apps are closed in list order: a first, and c only after more frames. Each one becomes
        // the background package as it is closed.
        runUntil(() -> ShadowProcess.wasKilled(5_000_201));
        assertEquals("com.example.a", shadowOf(am).getBackgroundPackage());
        assertEquals("Closing a", text(boost, R.id.tvAppNameClosing));
        // The freed total grows by 14Mb per app: 14 after a and 28 after c.
        assertEquals("14Mb", text(boost, R.id.tvRamBoostAdvane));
        assertFalse(ShadowProcess.wasKilled(5_000_203));
        runUntil(() -> ShadowProcess.wasKilled(5_000_203));
        assertEquals("com.example.c", shadowOf(am).getBackgroundPackage());
        assertEquals("Closing c", text(boost, R.id.tvAppNameClosing));
        assertEquals("28Mb", text(boost, R.id.tvRamBoostAdvane));
        // The result screen starts only after the last checked app.
        assertNull(shadowOf(boost).getNextStartedActivity());

        Intent next = runUntilNext(boost);
        assertEquals(OptimizeActivity.class.getName(), next.getComponent().getClassName());
        // The boost flow hands over COOLER_MODE 5 and the close_app text.
        assertEquals(5, next.getIntExtra(Constant.COOLER_MODE, 0));
        assertEquals(app.getString(R.string.close_app), text(open(next), R.id.tvOptimize1));
        // The unchecked b is never killed.
        assertFalse(ShadowProcess.wasKilled(5_000_202));
    }

    @Test
    public void coolerRunsThreeStagesThenShowsResult() {
        // The cooler moves through scan, snowflake and done icons, with the status text changing
        // from check_temp_battery to down_temp.
        Activity cooler = Robolectric.buildActivity(EffectCoolerActivity.class).setup().get();
        assertTrue(cooler.findViewById(R.id.imgScan).isShown());
        assertEquals(app.getString(R.string.check_temp_battery), text(cooler, R.id.tvScanCpuEffect));
        runUntil(() -> cooler.findViewById(R.id.imgSnowFlake).isShown());
        assertFalse(cooler.findViewById(R.id.imgScan).isShown());
        assertEquals(app.getString(R.string.down_temp), text(cooler, R.id.tvScanCpuEffect));
        runUntil(() -> cooler.findViewById(R.id.imgDoneEffectCooler).isShown());
        assertFalse(cooler.findViewById(R.id.imgSnowFlake).isShown());
        assertNull(shadowOf(cooler).getNextStartedActivity());

        Intent next = runUntilNext(cooler);
        assertEquals(1, next.getIntExtra(Constant.COOLER_MODE, 0));
        // The pattern allows a drop from 1.0 to 3.9 degrees.
        assertTrue(text(open(next), R.id.tvOptimize1).matches("Temperature lowered by [1-3]\\.\\d°C"));
    }

    @Test
    public void coolerWithinThreeMinutesGoesToLastStage() {
        // A stamp one minute old on the cooler key skips straight to the done icon.
        storeTime(Constant.SAVE_TIME_COOLER_PHONE, 60_000);
        Activity cooler = Robolectric.buildActivity(EffectCoolerActivity.class).setup().get();
        assertTrue(cooler.findViewById(R.id.imgDoneEffectCooler).isShown());
        assertFalse(cooler.findViewById(R.id.imgScan).isShown());
        assertEquals(OptimizeActivity.class.getName(), runUntilNext(cooler).getComponent().getClassName());
    }

    // ---- helpers ----

    /** One frame: with the choreographer paused, each clock step draws once and runs due timers. */
    private static void frame() {
        // 16 ms is about one 60 Hz frame.
        idleFor(16);
    }

    private static void idle() {
        // Six frames, 96 ms of clock.
        for (int i = 0; i < 6; i++) {
            frame();
        }
    }

    /** Runs frames, timers and animations for up to 20 s of clock until the condition holds. */
    private static void runUntil(BooleanSupplier condition) {
        // 1250 frames × 16 ms = 20 000 ms, the 20 s bound; the condition is checked before each
        // frame, so one that is already true costs no frames.
        for (int i = 0; i < 1250 && !condition.getAsBoolean(); i++) {
            frame();
        }
        assertTrue("not reached within 20 s", condition.getAsBoolean());
    }

    private static Intent runUntilNext(Activity activity) {
        // peek waits without taking the intent off the queue; next then returns it.
        runUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    /** Stores the last run as the screen reads it: file and key share one name. */
    private static void storeTime(String name, long agoMillis) {
        stamp(name, name, agoMillis);
    }

    private static Activity open(Intent intent) {
        Class<? extends Activity> screen;
        try {
            // The screen class is resolved by name from the intent's component; an unknown class
            // fails the test as an assertion.
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling lets the result screen draw before its text is read.
        idle();
        return activity;
    }

    /** A running process of an installed app labelled with the package's last word, e.g. "mail". */
    private static AndroidAppProcess process(String name, int pid) {
        // The text before ':' is the package, so "com.example.mail:sync" belongs to
        // com.example.mail.
        String pkg = name.split(":")[0];
        // The app under test is already installed, so it is skipped; a repeated package is
        // installed again with the same info.
        if (!pkg.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        // Fields are written in the order AndroidAppProcess.CREATOR reads them. setDataPosition(0)
        // rewinds so reading starts at the name, and the parcel is recycled once the object is
        // built.
        Parcel parcel = Parcel.obtain();
        parcel.writeString(name);
        parcel.writeInt(pid);
        parcel.writeByte((byte) 0);
        parcel.writeInt(10_000 + pid);
        parcel.setDataPosition(0);
        AndroidAppProcess process = AndroidAppProcess.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return process;
    }

    /** Opens the screen and hands it the running apps as its process loader does. */
    private static AdvanceSavingActivity saving(AndroidAppProcess... running) {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the real loader finishes first (empty on a JVM)
        AdvanceSavingActivity saving = Robolectric.buildActivity(AdvanceSavingActivity.class).setup().get();
        idle();
        // Called after idling, so these processes arrive after the loader's result; they are
        // passed in a new ArrayList rather than the fixed-size Arrays.asList view.
        saving.onComplete(new ArrayList<>(Arrays.asList(running)));
        idle();
        return saving;
    }

    private static View row(AdvanceSavingActivity saving, int position) {
        RecyclerView list = (RecyclerView) saving.findViewById(R.id.recAdvanceSaving);
        // Returns null for a row that is not laid out, which would throw here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rowTitles(AdvanceSavingActivity saving) {
        RecyclerView list = (RecyclerView) saving.findViewById(R.id.recAdvanceSaving);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Reads each row's app label in adapter order.
            titles.add(((TextView) row(saving, i).findViewById(R.id.tvAppNameItemListProcess)).getText().toString());
        }
        return titles;
    }
}
