/*
 * Drives the dashboard brightness, throttle starting force, brake force and start mode screens
 * against a paired stub scooter. Each write is checked through the frames Rig.sent drains,
 * including the read-back the screen issues after it. It is then checked against the stub's state
 * and against which level views or boxes are shown. The model passed to pair decides the command
 * family. kgkrn10 uses +TIM and +ZSST text commands, junh01 uses +LUMA, and kug11 gets a binary
 * frame and reports its start mode back later.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.vehicle.BrakeForceActivity;
import com.cylario.kugookirin.vehicle.BrightnessActivity;
import com.cylario.kugookirin.vehicle.SettingsActivity;
import com.cylario.kugookirin.vehicle.StartupActivity;
import com.cylario.kugookirin.vehicle.ThrottleStartingForceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stubs.scooter.Scooter;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Dashboard brightness, throttle and brake force, the start mode screen. */
@RunWith(RobolectricTestRunner.class)
public class ForceAndStartTest {

    /**
     * Sends only an ACTION_UP at the given fraction of the bar's width, 10 px down, with no
     * ACTION_DOWN before it. It then idles 300 ms so that both the write and the read after it go
     * out.
     */
    private static void touchBar(BrightnessActivity a, float fraction) {
        View bar = a.findViewById(R.id.bright_bar);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, bar.getWidth() * fraction, 10, 0));
        idle(300);
    }

    @Test
    public void brightnessLevelsFollowTheScooter() {
        Scooter scooter = pair("kgkrn10", "kgkrn10");
        try (ActivityController<BrightnessActivity> c = open(BrightnessActivity.class)) {
            BrightnessActivity a = c.get();
            idle(400);
            // At the stub's starting level, level_02 is shown and level_03 is hidden.
            assertEquals(Collections.singletonList("+TIM=L?"), sent());
            assertEquals(View.VISIBLE, a.findViewById(R.id.level_02).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.level_03).getVisibility());
            touchBar(a, 0.9f);
            // A touch at 90% of the bar writes L7, followed by a read.
            assertEquals(Arrays.asList("+TIM=L7", "+TIM=L?"), sent());
            assertEquals("L7", scooter.state.get("+TIM"));
            assertEquals(View.VISIBLE, a.findViewById(R.id.level_03).getVisibility());
            // A touch at 10% writes L3, and level_02 is hidden again.
            touchBar(a, 0.1f);
            assertEquals("L3", scooter.state.get("+TIM"));
            assertEquals(View.GONE, a.findViewById(R.id.level_02).getVisibility());
        }
    }

    @Test
    public void junh01DashboardUsesLumaCommands() {
        Scooter scooter = pair("junh01", "junh01");
        try (ActivityController<BrightnessActivity> c = open(BrightnessActivity.class)) {
            idle(400);
            touchBar(c.get(), 0.9f);
            // The opening read, the write and the read after it all use the M0 prefix; the same
            // 90% touch writes L2 here, not L7.
            assertEquals(Arrays.asList("+LUMA=M0L?", "+LUMA=M0L2", "+LUMA=M0L?"), sent());
            assertEquals("M0L2", scooter.state.get("+LUMA"));
            assertEquals(View.VISIBLE, c.get().findViewById(R.id.level_03).getVisibility());
        }
    }

    @Test
    public void throttleForceLevelAndTheBrakeForceScreen() throws Exception {
        Scooter scooter = pair("kgkrn14", "kgkrn14");
        try (ActivityController<SettingsActivity> settings = open(SettingsActivity.class)) {
            tap(settings.get(), R.id.throttle_starting_force);
            try (ActivityController<ThrottleStartingForceActivity> c = follow(settings.get(), ThrottleStartingForceActivity.class)) {
                ThrottleStartingForceActivity a = c.get();
                // Frames from opening settings are not drained first, so the test only checks that
                // the read is among them.
                assertTrue(sent().contains("+BSTF=?"));
                assertTrue(((CheckBox) a.findViewById(R.id.force_1_cb)).isChecked());
                // For kgkrn14 the screen starts on level 1 and has no level 0 row.
                assertEquals(View.GONE, a.findViewById(R.id.force_0).getVisibility());
                tap(a, R.id.force_4);
                assertEquals(Arrays.asList("+BSTF=4", "+BSTF=?"), sent());
                assertEquals("4", scooter.state.get("+BSTF"));
                assertTrue(((CheckBox) a.findViewById(R.id.force_4_cb)).isChecked());
                // The level boxes act as a single choice: checking level 4 clears level 1.
                assertFalse(((CheckBox) a.findViewById(R.id.force_1_cb)).isChecked());
            }
            tap(settings.get(), R.id.brake_force_ll);
            try (ActivityController<BrakeForceActivity> c = follow(settings.get(), BrakeForceActivity.class)) {
                assertEquals(c.get().getString(R.string.brake_force),
                        ((TextView) c.get().findViewById(R.id.top_back_title)).getText().toString());
            }
        }
    }

    @Test
    public void startModeScreen() {
        Scooter scooter = pair("kgkrn10", "kgkrn10");
        try (ActivityController<StartupActivity> c = open(StartupActivity.class)) {
            StartupActivity a = c.get();
            idle(300);
            assertEquals(Collections.singletonList("+ZSST=?"), sent());
            tap(a, R.id.line_push);
            assertEquals(Arrays.asList("+ZSST=1", "+ZSST=?"), sent());
            assertEquals("1", scooter.state.get("+ZSST"));
            assertTrue(a.findViewById(R.id.cb_push).isSelected());
        }
        // Pairing again replaces the scooter that Rig.sent reads from.
        scooter = pair("kug11", "kug11");
        try (ActivityController<StartupActivity> c = open(StartupActivity.class)) {
            StartupActivity a = c.get();
            // A full second passes before the tap; the check after it shows that opening the
            // screen wrote nothing to this scooter.
            idle(1000);
            tap(a, R.id.cb_zero);
            // Unlike kgkrn10, this model gets no read after the write.
            assertEquals(Collections.singletonList("AA120600BEBB"), sent());
            assertEquals("0", scooter.state.get("+ZSST"));
            // push start set on the scooter comes back in its 0xA3 frame
            scooter.state.put("+ZSST", "1");
            idle(1000);
            assertTrue(a.findViewById(R.id.cb_push).isSelected());
        }
    }
}
