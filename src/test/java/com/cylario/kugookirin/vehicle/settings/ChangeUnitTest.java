/*
 * Checks that the speed unit screen writes the chosen unit to a paired stub scooter and then shows
 * what the scooter reports back. A kgkrn10 is reached from the settings row and uses text
 * commands, with a read after each write. A kgkrn03 is opened directly and is sent a repeated
 * binary frame.
 */
package com.cylario.kugookirin.vehicle.settings;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.ChangeUnitActivity;
import com.cylario.kugookirin.vehicle.SettingsActivity;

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

/** The speed unit, km/h or mph. */
@RunWith(RobolectricTestRunner.class)
public class ChangeUnitTest {

    @Test
    public void unitRowSwitchesTheScooterToMph() throws Exception {
        Scooter scooter = pair("kgkrn10", "kgkrn10");
        try (ActivityController<SettingsActivity> settings = open(SettingsActivity.class)) {
            // pairing again asks the scooter for its unit
            sent();
            Scooter.connectApp();
            assertTrue(sent().contains("+UNIT=?"));
            tap(settings.get(), R.id.linear_unit);
            try (ActivityController<ChangeUnitActivity> c = follow(settings.get(), ChangeUnitActivity.class)) {
                ChangeUnitActivity a = c.get();
                // Opening the unit screen reads the unit again, on top of the read made when
                // pairing.
                assertTrue(sent().contains("+UNIT=?"));
                assertTrue(a.findViewById(R.id.cb_kmh).isSelected());
                tap(a, R.id.line_mph);
                assertEquals(Arrays.asList("+UNIT=1", "+UNIT=?"), sent());
                assertEquals("1", scooter.state.get("+UNIT"));
                assertTrue(a.findViewById(R.id.cb_mph).isSelected());
                assertFalse(a.findViewById(R.id.cb_kmh).isSelected());
                // The default of true means this passes only if false was stored explicitly.
                assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, true));

                // the scooter's answer wins over what was tapped
                scooter.state.put("+UNIT", "0");
                // Pausing and resuming, followed by a 300 ms idle, is enough for the screen to
                // pick up the changed state.
                c.pause().resume();
                idle(300);
                assertTrue(a.findViewById(R.id.cb_kmh).isSelected());
            }
        }
    }

    /** kgkrn03 gets the 9-byte unit frame five times, 150 ms apart; the scooter's 9-byte report sets the unit. */
    @Test
    public void kgkrn03SendsTheUnitFrameFiveTimes() {
        Scooter scooter = pair("kgkrn03", "kgkrn03");
        try (ActivityController<ChangeUnitActivity> c = open(ChangeUnitActivity.class)) {
            sent();
            // This is a direct click rather than Rig.tap, so the 700 ms idle alone covers all five
            // sends: at 150 ms apart, the fifth leaves 600 ms after the first.
            c.get().findViewById(R.id.cb_mph).performClick();
            idle(700);
            assertEquals(Collections.nCopies(5, "AA03040388010027BB"), sent());
            assertEquals("1", scooter.state.get("+UNIT"));
            assertTrue(c.get().findViewById(R.id.cb_mph).isSelected());
            // This report from the scooter, not the earlier tap, decides which box is selected
            // afterwards.
            scooter.notifyApp(new byte[]{(byte) 0xAA, 0x03, 0x04, 0x03, (byte) 0x88, 0x10, 0x00, 0x36, (byte) 0xBB});
            idle();
            assertTrue(c.get().findViewById(R.id.cb_kmh).isSelected());
        }
    }
}
