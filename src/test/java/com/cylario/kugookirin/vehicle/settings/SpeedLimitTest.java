/*
 * Sets per-gear speed limits on SpeedLimitActivity and checks the frame sent, the stored
 * preference and how the scooter's reports change the labels. pick opens a gear's PickerView
 * dialog, drags it with synthetic touch events and confirms. sent() then yields one frame carrying
 * all three gear limits in tenths of a km/h. Reports come back through notifyApp as raw bytes and
 * show once the looper idles.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.SpeedLimitActivity;
import com.cylario.kugookirin.view.PickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubs.scooter.Scooter;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;

/** The speed limit of each gear. */
@RunWith(RobolectricTestRunner.class)
public class SpeedLimitTest {

    /**
     * Reads a label's text; an id that is not a TextView throws ClassCastException.
     */
    private static String text(SpeedLimitActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens a gear's picker, drags it down the list by this many rows and confirms. */
    private static void pick(SpeedLimitActivity a, int gearRow, int rows) {
        tap(a, gearRow);
        Dialog dialog = ShadowDialog.getLatestDialog();
        PickerView picker = dialog.findViewById(R.id.speed_pv);
        // One row is taken as 40 dp, scaled to pixels by the screen density, so the drag length
        // matches the same number of rows at any density.
        float row = 40 * a.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // Down, move and up share one downTime. The pointer rises by rows × row pixels from y =
        // 300, which scrolls the picker that many rows down its list.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300 - rows * row, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 300 - rows * row, 0));
        tap(dialog.findViewById(R.id.speed_pv_ok));
    }

    @Test
    public void gearTwoLimitIsSentAndTheScootersReportShown() {
        Scooter scooter = pair("kgkrn10");
        try (ActivityController<SpeedLimitActivity> c = open(SpeedLimitActivity.class)) {
            SpeedLimitActivity a = c.get();
            // Gear two starts at 9 km/h. Dragging three rows makes 12, which goes out as 120 =
            // 0x78, between gear one's 0x0A and gear three's 0x00AA.
            assertEquals("9", text(a, R.id.gear_two_limit_value));
            pick(a, R.id.gear_two_limit, 3);
            // AA 02 09, gear limits ×10 (1, 12, 17 km/h; the third in two bytes), XOR, BB
            assertEquals(Collections.singletonList("AA02090A7800AA79BB"), sent());
            assertEquals("0A7800AA", scooter.state.get("SPEED_LIMITS"));
            assertEquals("12", text(a, R.id.gear_two_limit_value));
            assertEquals(12, MyApplication.preferences.getInt(Constants.GEAR_TWO_LIMIT, 0));

            // a row without a picker, or a picker left with the back key, still lets the reports in
            tap(a, R.id.gear_four_limit);
            // This report holds 50, 100 and 0x00C8 = 200, that is 5, 10 and 20 km/h. Gear two's
            // label follows it to 10 even though a row without a picker was just tapped.
            scooter.notifyApp(new byte[]{(byte) 0xAA, (byte) 0xA6, 0x09, 50, 100, 0x00, (byte) 0xC8, 0x00, (byte) 0xBB});
            idle();
            assertEquals("10", text(a, R.id.gear_two_limit_value));
            tap(a, R.id.gear_one_limit);
            ShadowDialog.getLatestDialog().cancel();

            // the scooter's report is clamped per gear: 1..7, 8..16, 17..27
            scooter.notifyApp(new byte[]{(byte) 0xAA, (byte) 0xA6, 0x09, 90, 40, 0x01, 0x2C, 0x00, (byte) 0xBB});
            idle();
            // 90 and 40 tenths and 0x012C = 300 give 9, 4 and 30 km/h, which land on 7, 8 and 27
            // at the gears' bounds.
            assertEquals("7", text(a, R.id.gear_one_limit_value));
            assertEquals("8", text(a, R.id.gear_two_limit_value));
            assertEquals("27", text(a, R.id.gear_three_limit_value));
        }
    }

    /** In mph the labels are converted, the limits sent stay in km/h. */
    @Test
    public void mphLabelsStillSendKmh() {
        pair("kgkrn10");
        // Clearing the km/h flag before the screen opens switches its labels to mph. commit writes
        // synchronously, so the value is in place when the activity reads it.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, false).commit();
        try (ActivityController<SpeedLimitActivity> c = open(SpeedLimitActivity.class)) {
            SpeedLimitActivity a = c.get();
            assertEquals(a.getString(R.string.unit_mph), text(a, R.id.gear_three_limit_unit));
            // Gear three still holds 17 km/h, shown here as 11 mph.
            assertEquals("11", text(a, R.id.gear_three_limit_value));
            pick(a, R.id.gear_three_limit, 2);
            // 19 km/h: 190 = 00BE
            assertEquals(Collections.singletonList("AA02090A5A00BE4FBB"), sent());
            // Two rows up from 11 shows 12 mph. The frame carries 19 km/h for gear three and
            // leaves gears one and two at 0x0A and 0x5A, that is 1 and 9 km/h.
            assertEquals("12", text(a, R.id.gear_three_limit_value));
        }
    }
}
