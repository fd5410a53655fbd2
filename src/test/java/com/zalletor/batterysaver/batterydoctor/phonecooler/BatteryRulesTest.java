/*
 * Pins the numbers behind the home readout. BatteryRemaing turns capacity, percent, network state
 * and process count into an "XhYm" string. The home screen turns the battery broadcast into a
 * percent and a temperature. The estimate starts from a capacity band. It subtracts 2 h when
 * online and a time that grows with the process count. It scales by the percent left. For the
 * three modes a further cost comes off before the scaling. The cases shown end at 0h0m instead of
 * going negative.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler;

import static com.zalletor.batterysaver.batterydoctor.phonecooler.Device.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.BatteryManager;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryRemaing;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.SaveCustomSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the home readout: time left, temperature units and the percent. */
@RunWith(RobolectricTestRunner.class)
public class BatteryRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BatteryRemaing remaining = new BatteryRemaing(app);

    /** Full battery, so the result is the whole estimate. */
    private String full(int capacity, boolean online, int processes) {
        // At 100 % the scaling changes nothing, so the string is the unscaled estimate.
        return remaining.getBatteryRemaining(capacity, 100, online, processes);
    }

    @Test
    public void capacityBandsGiveEightTwelveOrFifteenHoursLessTwoOnline() {
        // Capacity band edges: under 2000 mAh gives 8 h, 2000 to 3299 gives 12 h, and 3300 or more
        // gives 15 h. Being online takes 2 h off each band.
        assertEquals("8h0m", full(0, false, 1));
        assertEquals("8h0m", full(1999, false, 1));
        assertEquals("12h0m", full(2000, false, 1));
        assertEquals("12h0m", full(3299, false, 1));
        assertEquals("15h0m", full(3300, false, 1));
        assertEquals("6h0m", full(1999, true, 1));
        assertEquals("10h0m", full(2000, true, 1));
        assertEquals("13h0m", full(3300, true, 1));
    }

    @Test
    public void runningProcessesTakeTenThirtyFortyFiveOrSixtyMinutes() {
        // Process edges: up to 4 costs nothing, 5 to 9 cost 10 min, 10 to 19 cost 30 min, 20 to 29
        // cost 45 min, and 30 cost an hour.
        assertEquals("15h0m", full(3300, false, 4));
        assertEquals("14h50m", full(3300, false, 5));
        assertEquals("14h50m", full(3300, false, 9));
        assertEquals("14h30m", full(3300, false, 10));
        assertEquals("14h30m", full(3300, false, 19));
        assertEquals("14h15m", full(3300, false, 20));
        assertEquals("14h15m", full(3300, false, 29));
        assertEquals("14h0m", full(3300, false, 30));
    }

    @Test
    public void estimateScalesWithThePercentLeft() {
        // 12 h - 2 h online - 30 min for 12 processes = 9 h 30 min; half of it
        assertEquals("4h45m", remaining.getBatteryRemaining(3000, 50, true, 12));
        // Zero percent gives 0h0m whatever the base estimate.
        assertEquals("0h0m", remaining.getBatteryRemaining(3000, 0, true, 12));
    }

    @Test
    public void modesTakeCallFourWifiTwoMoviesFiveHours() {
        // Same base as the home estimate: 9 h 30 min at full
        assertEquals("5h30m", remaining.getBatteryRemaining3Mode(3000, 100, true, 12, BatteryRemaing.MODE_3G_CALL_TIME));
        assertEquals("7h30m", remaining.getBatteryRemaining3Mode(3000, 100, true, 12, BatteryRemaing.MODE_WIFI));
        assertEquals("4h30m", remaining.getBatteryRemaining3Mode(3000, 100, true, 12, BatteryRemaing.MODE_MOVIES));
        // Movies at 50 %: 9 h 30 min - 5 h = 4 h 30 min, halved to 2 h 15 min. This shows the mode
        // cost is taken before scaling by the percent.
        assertEquals("2h15m", remaining.getBatteryRemaining3Mode(3000, 50, true, 12, BatteryRemaing.MODE_MOVIES));
        // Bands apply before the mode: 8 h - 2 h online - 1 h for 30 processes - 5 h movies
        assertEquals("0h0m", remaining.getBatteryRemaining3Mode(1500, 100, true, 30, BatteryRemaing.MODE_MOVIES));
        // Mode value 0, offline, with no processes leaves the plain 15 h band.
        assertEquals("15h0m", remaining.getBatteryRemaining3Mode(3300, 100, false, 0, 0));
    }

    private static Activity home() {
        // Sends level 50 at 300 tenths of a degree, 30.0 °C, before the home screen starts, so it
        // has a sticky reading from its first frame.
        send(50, 100, 300);
        return Device.home();
    }

    private static void send(int level, int scale, int temperature) {
        sticky(batteryChanged(level, scale, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    @Test
    public void temperatureIsShownInWholeDegreesCelsiusOrFahrenheit() {
        Activity a = home();
        send(50, 100, 368); // 36.8 °C = 98.24 °F: both cut, not rounded
        assertEquals("36°C", text(a, R.id.tvTemperature));
        // The saved unit is switched to Fahrenheit, then the reading is sent again because the
        // label changes on the next broadcast.
        new SaveCustomSetting(app, SaveCustomSetting.SAVE_TEMP_UNIT).saveTempUnit(false);
        send(50, 100, 368);
        assertEquals("98°F", text(a, R.id.tvTemperature));
        // 1000 tenths is 100 °C, which is exactly 212 °F, so no cutting is involved.
        send(50, 100, 1000);
        assertEquals("212°F", text(a, R.id.tvTemperature));
    }

    @Test
    public void percentIsLevelOverScaleCutToWholePercent() {
        Activity a = home();
        send(150, 200, 300);
        assertEquals("75%", text(a, R.id.tvPercentBattery));
        // 2 of 3 is 66.67 %, which is cut to 66 and not rounded to 67.
        send(2, 3, 300);
        assertEquals("66%", text(a, R.id.tvPercentBattery));
        send(53, 100, 300); // 53 / 100 * 100 is 52.999996 in float
        assertEquals("53%", text(a, R.id.tvPercentBattery));
    }
}
