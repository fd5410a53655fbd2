/*
 * Drives the mode screens end to end under Robolectric: each test opens a fresh ModeActivity,
 * reads its rows through the RecyclerView view holders, and reaches the per-row dialog or
 * EditModeActivity by clicking views inside a row. Editors are built from the intent the mode
 * screen started, so a save or delete only shows in a list built by a later openModes call. Device
 * brightness, timeout, ringer, Wi-Fi and sync are set before the first open because the Custom
 * mode is seeded from them then. The assertions compare rounded percentages, minute labels and
 * which row carries the enabled icon.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static com.zalletor.batterysaver.batterydoctor.phonecooler.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.EditModeActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.ModeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The modes list, Apply into the system, and add/edit/delete in EditModeActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class ModesTest {
    /**
     * Robolectric gives each test a fresh application, so the four modes are seeded again in every
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void seedsFourModesAndListsThem() {
        // Brightness 128 of 255 shows as 50% (128 * 100 / 255 = 50 with integer division), and
        // 60000 ms shows as "1 min" in the Custom dialog.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 60000);
        ModeActivity modes = openModes();
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Custom"), titles(modes));
        // On a first run only the Custom row carries the enabled icon.
        assertEquals(Arrays.asList(3), selectedRows(modes));

        AlertDialog dialog = openDialog(modes, 3);
        assertEquals("50%", text(dialog, R.id.tvBrightnessModeDialog));
        assertEquals("1 min", text(dialog, R.id.tvTimeOutModeDialog));
    }

    @Test
    public void applyWritesModeIntoSystemAndSelectsOnlyIt() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        wifi.setWifiEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        // 204 of 255 is the 80% that Custom records, and 120000 ms is its 2 min, so applying
        // Custom later must bring back exactly these values after Prolong changed them.
        Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 204);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 120000);
        ModeActivity modes = openModes();

        apply(modes, 0); // Prolong: 5 %, 15 s, ringer on, Wi-Fi and sync off
        // 5 * 255 / 100 is 12 after integer division: the raw brightness expected for 5%.
        assertEquals(5 * 255 / 100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // Ringer on raises the ring volume from 0 to the stream maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_RING), audio.getStreamVolume(AudioManager.STREAM_RING));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // Applying moves the enabled icon to that row alone.
        assertEquals(Arrays.asList(0), selectedRows(modes));

        apply(modes, 3); // Custom, seeded from the device: 80 %, 2 min, vibrate, Wi-Fi and sync on
        // 80 * 255 / 100 = 204, the value set before the screen opened, so the round trip through
        // percent is exact here.
        assertEquals(80 * 255 / 100, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(120000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        // Ring volume returns to 0, the vibrate state Custom recorded when it was seeded.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_RING));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals(Arrays.asList(3), selectedRows(modes));

        long changes = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> Constant.BROADCAST_CHANGE_MODE.equals(i.getAction())).count();
        // One BROADCAST_CHANGE_MODE per apply, hence two.
        assertEquals(2, changes);
        // A newly built screen still marks Custom, so the applied mode is stored and not only
        // drawn.
        assertEquals(Arrays.asList(3), selectedRows(openModes()));
    }

    @Test
    public void emptyTitleIsRefusedAndScreenStaysOpen() {
        EditModeActivity edit = edit(openModes(), 3);
        // The clear icon empties the title; the save that follows must toast tittle_not_empty,
        // keep the editor open and write nothing, so a fresh list still has four modes.
        edit.findViewById(R.id.imgClearTittleEditMode).performClick();
        edit.findViewById(R.id.btSaveEditMode).performClick();
        assertEquals(app.getString(R.string.tittle_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(4, titles(openModes()).size());
    }

    @Test
    public void addedModeGetsNewIdAndIsListedByFreshScreen() {
        EditModeActivity add = add(openModes());
        setTitle(add, "Work");
        pickTimeout(add, 4); // 5 min
        save(add);

        ModeActivity modes = openModes();
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Custom", "Work"), titles(modes));
        // A mode the user added shows user_create as its detail line.
        assertEquals(app.getString(R.string.user_create), row(modes, 4, R.id.tvDetailMode));
        // Adding a mode leaves the selection on Custom.
        assertEquals(Arrays.asList(3), selectedRows(modes));
        // Choice 4 of the timeout list comes back as "5 min" in the saved mode's dialog.
        assertEquals("5 min", text(openDialog(modes, 4), R.id.tvTimeOutModeDialog));
    }

    @Test
    public void editReplacesTheSameMode() {
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
        // Wi-Fi was turned off before the first open, so Custom is seeded with it off and one
        // click on the Wi-Fi row turns it on.
        EditModeActivity edit = edit(openModes(), 3);
        // The seeded modes, row 3 here, offer no delete action.
        assertNull(menuItem(edit, R.id.toolbarEditMode, R.id.action_delete_mode));
        setTitle(edit, "Mine");
        edit.findViewById(R.id.lnWifiEditMode).performClick();
        save(edit);

        ModeActivity modes = openModes();
        // The edited mode keeps its row instead of being added as a fifth one.
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Mine"), titles(modes));
        assertEquals(app.getString(R.string.on), text(openDialog(modes, 3), R.id.tvWifiModeDialog));
    }

    @Test
    public void deleteIsOfferedFromIndexFourAndAddStillWorksAfterIt() {
        // Rows 0 to 3 are the seeded modes, so A lands at 4 and B at 5.
        save(titled(add(openModes()), "A"));
        save(titled(add(openModes()), "B"));
        EditModeActivity editA = edit(openModes(), 4);
        // Delete is offered from index 4 onwards.
        assertNotNull(menuItem(editA, R.id.toolbarEditMode, R.id.action_delete_mode));
        clickMenu(editA, R.id.toolbarEditMode, R.id.action_delete_mode);
        assertTrue(editA.isFinishing());
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Custom", "B"), titles(openModes()));

        // After A is removed, C is appended after B rather than overwriting it.
        save(titled(add(openModes()), "C"));
        assertEquals(Arrays.asList("Prolong", "General", "Sleep", "Custom", "B", "C"), titles(openModes()));
    }

    // ---- helpers ----

    private static ModeActivity openModes() {
        // setup runs create, start and resume; idleFor(100) then lets posted work run before rows
        // are read.
        ModeActivity activity = Robolectric.buildActivity(ModeActivity.class).setup().get();
        idleFor(100);
        return activity;
    }

    private static View rowView(ModeActivity modes, int position) {
        RecyclerView list = (RecyclerView) modes.findViewById(R.id.recMode);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here; the tall screen qualifier on the class leaves room for the rows these
        // tests read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String row(ModeActivity modes, int position, int id) {
        return ((TextView) rowView(modes, position).findViewById(id)).getText().toString();
    }

    private static List<String> titles(ModeActivity modes) {
        RecyclerView list = (RecyclerView) modes.findViewById(R.id.recMode);
        List<String> titles = new ArrayList<>();
        // Walks the adapter count, so every row must be bound at that moment.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(row(modes, i, R.id.tvTittleMode));
        }
        return titles;
    }

    private static List<Integer> selectedRows(ModeActivity modes) {
        RecyclerView list = (RecyclerView) modes.findViewById(R.id.recMode);
        List<Integer> selected = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ImageView icon = (ImageView) rowView(modes, i).findViewById(R.id.imgSelectMode);
            // A row counts as selected only when its icon was created from ic_mode_enable.
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_mode_enable) {
                selected.add(i);
            }
        }
        return selected;
    }

    private static AlertDialog openDialog(ModeActivity modes, int position) {
        // The latest dialog shown after this click is taken as the mode dialog.
        rowView(modes, position).findViewById(R.id.lnItemMode).performClick();
        idleFor(100);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void apply(ModeActivity modes, int position) {
        AlertDialog dialog = openDialog(modes, position);
        // Apply must also dismiss the dialog, which is checked after idling.
        dialog.findViewById(R.id.btApplyModeDialog).performClick();
        idleFor(100);
        assertFalse(dialog.isShowing());
    }

    private static EditModeActivity startEditor(Activity from) {
        // The editor is built from the intent that started returns for the source screen, so it
        // opens with whatever extras that screen sent.
        Intent next = started(EditModeActivity.class, from);
        EditModeActivity editor = Robolectric.buildActivity(EditModeActivity.class, next).setup().get();
        idleFor(100);
        return editor;
    }

    private static EditModeActivity edit(ModeActivity modes, int position) {
        // The edit icon in the row, not the row itself, starts the editor.
        rowView(modes, position).findViewById(R.id.imgEditMode).performClick();
        return startEditor(modes);
    }

    private static EditModeActivity add(ModeActivity modes) {
        clickMenu(modes, R.id.toolbarMode, R.id.action_add_mode);
        return startEditor(modes);
    }

    private static android.view.MenuItem menuItem(Activity activity, int toolbar, int item) {
        // Returns null when the toolbar menu has no such item, which is how the tests check that
        // delete is hidden.
        return ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(item);
    }

    private static void clickMenu(Activity activity, int toolbar, int item) {
        // performIdentifierAction returns false when no item ran for the id, so a missing entry
        // fails here instead of doing nothing.
        assertTrue(((Toolbar) activity.findViewById(toolbar)).getMenu().performIdentifierAction(item, 0));
        idleFor(100);
    }

    private static EditModeActivity titled(EditModeActivity editor, String title) {
        setTitle(editor, title);
        return editor;
    }

    private static void setTitle(EditModeActivity editor, String title) {
        ((EditText) editor.findViewById(R.id.edtTittleEditMode)).setText(title);
    }

    private static void pickTimeout(EditModeActivity editor, int index) {
        editor.findViewById(R.id.lnTimeOutEditMode).performClick();
        idleFor(100);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, so one is built from the adapter because the dialog's
        // list may not have laid out its children.
        choices.performItemClick(choices.getAdapter().getView(index, null, choices), index, index);
        idleFor(100);
    }

    private static void save(EditModeActivity editor) {
        editor.findViewById(R.id.btSaveEditMode).performClick();
        idleFor(100);
        // The editor finishes only on a successful save; a refused save fails this assertion.
        assertTrue(editor.isFinishing());
    }
}
