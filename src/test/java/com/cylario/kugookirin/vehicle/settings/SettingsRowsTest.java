/*
 * Drives SettingsActivity, and once MainActivity, against the Scooter stub through the Rig
 * helpers, checking which rows each vehicle type shows and what a tap sends. Each test sets up the
 * stub, opens the screen and runs the main looper. It then compares sent() with the expected text
 * commands or hex frames, reads back scooter.state and checks the rows' selected flags.
 * VehicleFragment.vehicleType is a static field, so the tests that depend on it set it, either
 * through the stub's identification or by hand, before the screen is built.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.app.Dialog;
import android.view.View;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.SettingsActivity;
import com.cylario.kugookirin.vehicle.VehicleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import stubs.scooter.Scooter;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings rows that go straight to the scooter, and the "not connected" dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRowsTest {

    /** The vehicle tab identifies the scooter and opens the settings, which show that type's rows. */
    @Test
    public void vehicleTabOpensTheSettingsOfTheIdentifiedType() throws Exception {
        // The stub's advertised name has to be identified as type b205 once the app connects, and
        // the one-second idle gives that exchange room to run.
        Scooter.install("imoogoo-kug05");
        try (ActivityController<MainActivity> main = open(MainActivity.class)) {
            Scooter.connectApp();
            idle(1000);
            assertEquals("b205", VehicleFragment.vehicleType);
            main.get().findViewById(R.id.btn_setting).performClick();
            // The settings screen is taken from the activity the click started rather than built
            // on its own, so the check covers the path from the vehicle tab.
            try (ActivityController<SettingsActivity> c = follow(main.get(), SettingsActivity.class)) {
                for (int id : new int[]{R.id.setting_cruise, R.id.setting_startup, R.id.setting_lock_pwd}) {
                    assertEquals(View.VISIBLE, c.get().findViewById(id).getVisibility());
                }
                // b205 has the cruise, start-up and lock rows but not riding mode, which matches
                // its entry in the table of rowsShownPerVehicleType.
                assertEquals(View.GONE, c.get().findViewById(R.id.riding_mode).getVisibility());
            }
        }
    }

    /**
     * Text-command types query start mode (+ZSST) and walk mode (+CRZE) with =? when the screen
     * opens. They set a value with =1 and query again straight after, so each row shows what the
     * scooter reports back.
     */
    @Test
    public void textTypeSwitchesStartModeAndWalkModeByCommand() {
        Scooter scooter = pair("kgkrn10", "kgkrn10");
        try (ActivityController<SettingsActivity> c = open(SettingsActivity.class)) {
            SettingsActivity a = c.get();
            idle(300);
            // sent() returns only what went out since its previous call, so each check sees just
            // the commands of the step before it.
            assertEquals(Arrays.asList("+ZSST=?", "+CRZE=?"), sent());
            assertTrue(a.findViewById(R.id.zero_start_cb).isSelected());

            tap(a, R.id.push_start_layout);
            assertEquals(Arrays.asList("+ZSST=1", "+ZSST=?"), sent());
            assertEquals("1", scooter.state.get("+ZSST"));
            assertTrue(a.findViewById(R.id.push_start_cb).isSelected());
            assertFalse(a.findViewById(R.id.zero_start_cb).isSelected());
            // The default passed is true, so this passes only if the screen wrote false for zero
            // start, not if the key was never written.
            assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_PREFERENCE_IS_ZERO_START, true));
            // The tips row opens a dialog whose view tree holds the start_up_tips string.
            tap(a, R.id.start_up_tips);
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.start_up_tips)));

            tap(a, R.id.setting_walk_mode);
            assertEquals(Arrays.asList("+CRZE=1", "+CRZE=?"), sent());
            assertEquals("1", scooter.state.get("+CRZE"));
            assertTrue(a.findViewById(R.id.setting_walk_mode).isSelected());
        }
    }

    @Test
    public void genericProtocolTypeSendsFrames() {
        // kugst01 with b2 uses frames. On open, walk mode alone is queried as text, and the two
        // taps send hex frames with no follow-up query. The stub still records them under the same
        // +ZSST and +CRZE keys the text commands use.
        Scooter scooter = pair("kugst01", "b2");
        try (ActivityController<SettingsActivity> c = open(SettingsActivity.class)) {
            SettingsActivity a = c.get();
            idle(300);
            assertEquals(Collections.singletonList("+CRZE=?"), sent());
            tap(a, R.id.push_start_layout);
            tap(a, R.id.setting_walk_mode);
            assertEquals(Arrays.asList("AA120601BFBB", "AA050601A8BB"), sent());
            assertEquals("1", scooter.state.get("+ZSST"));
            assertEquals("1", scooter.state.get("+CRZE"));
            assertTrue(a.findViewById(R.id.push_start_cb).isSelected());
            assertTrue(a.findViewById(R.id.setting_walk_mode).isSelected());
        }
    }

    /** kgkrn02/04 send walk mode in a 9-byte frame (1 = on); the scooter's report has it inverted (0 = on). */
    @Test
    public void nineByteWalkModeReportIsReadInverted() {
        Scooter scooter = pair("kgkrn04", "kgkrn04");
        try (ActivityController<SettingsActivity> c = open(SettingsActivity.class)) {
            SettingsActivity a = c.get();
            idle(300);
            // Draining the opening queries leaves only the tap's frame for the check below.
            sent();
            tap(a, R.id.setting_walk_mode);
            assertEquals(Collections.singletonList("AA03040588010021BB"), sent());
            assertEquals("1", scooter.state.get("+CRZE"));
            assertTrue(a.findViewById(R.id.setting_walk_mode).isSelected());
            // A report arriving after the tap turns the row off again, so the row follows the
            // report as read, not the value last sent.
            scooter.notifyApp(new byte[]{(byte) 0xAA, 0x03, 0x04, 0x05, (byte) 0x88, 0x01, 0x00, 0x27, (byte) 0xBB});
            idle();
            assertFalse(a.findViewById(R.id.setting_walk_mode).isSelected());
        }
    }

    @Test
    public void ridingModeEcoAndSport() {
        // Riding mode uses +MPMD: 1 selects sport and 0 eco, and each set is followed by a =?
        // query.
        Scooter scooter = pair("kug04", "b1");
        try (ActivityController<SettingsActivity> c = open(SettingsActivity.class)) {
            SettingsActivity a = c.get();
            idle(300);
            sent();
            tap(a, R.id.riding_sport_mode);
            assertEquals(Arrays.asList("+MPMD=1", "+MPMD=?"), sent());
            assertEquals("1", scooter.state.get("+MPMD"));
            assertTrue(a.findViewById(R.id.sport_mode_cb).isSelected());
            // The eco box is tapped directly rather than a row. Choosing eco after sport must flip
            // both boxes, so the two stay exclusive.
            tap(a, R.id.eco_mode_cb);
            assertEquals("0", scooter.state.get("+MPMD"));
            assertTrue(a.findViewById(R.id.eco_mode_cb).isSelected());
            assertFalse(a.findViewById(R.id.sport_mode_cb).isSelected());
        }
    }

    @Test
    public void withoutAPairedScooterTheRowsShowTheDisconnectedDialog() {
        // There is no connectApp here: the stub is installed and the service started, but no
        // scooter is paired. The type is set by hand so the kgkrn10 rows exist.
        Scooter scooter = Scooter.install("imoogoo-kgkrn10");
        Scooter.service();
        VehicleFragment.vehicleType = "kgkrn10";
        try (ActivityController<SettingsActivity> c = open(SettingsActivity.class)) {
            SettingsActivity a = c.get();
            tap(a, R.id.push_start_layout);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(dialog);
            assertTrue(dialog.isShowing());
            assertTrue(shows(dialog.getWindow().getDecorView(), a.getString(R.string.vehicle_disconnnect)));
            // Self check is blocked too while disconnected: no activity starts, and the stub
            // receives nothing from either tap.
            tap(a, R.id.setting_self_check);
            assertEquals(null, org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
            assertTrue(scooter.received().isEmpty());
        }
    }

    /** Rows by type: the defaults, then what each type adds or hides. */
    @Test
    public void rowsShownPerVehicleType() {
        Scooter.service();
        // Each table string has one digit per entry of this array, in order. For example, b205's
        // 111111110000 shows the first eight rows, lock password, start-up and cruise among them,
        // and hides riding mode, NFC unlock, throttle force and brake force. The empty type gives
        // the defaults.
        int[] rows = {R.id.setting_ble_name, R.id.setting_ble_pwd, R.id.linear_unit, R.id.setting_self_check,
                R.id.setting_sys_info, R.id.setting_lock_pwd, R.id.setting_startup, R.id.setting_cruise, R.id.riding_mode,
                R.id.nfc_unlock_linear, R.id.throttle_starting_force, R.id.brake_force_ll};
        // 1 = shown, per row above
        String[][] table = {
                {"", "111110000000"},
                {"kug19", "111101100000"},
                {"fmi02", "111110000100"},
                {"b205", "111111110000"},
                {"kug03", "111111001000"},
                {"h6", "111110110000"},
                {"kgkrn02", "110110000000"},
                {"kgkrn25", "111110010000"},
                {"kgkrn15", "111110000011"},
                {"kgkrn29", "111111000111"},
                {"kgkrn40", "111111000000"},
        };
        for (String[] t : table) {
            // The static type is set first and a fresh screen is opened for it, so each table
            // entry is checked on a newly created activity.
            VehicleFragment.vehicleType = t[0];
            try (ActivityController<SettingsActivity> c = open(SettingsActivity.class)) {
                StringBuilder shown = new StringBuilder();
                for (int id : rows) {
                    shown.append(c.get().findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
                }
                // The type is the failure message, so a mismatch names the table entry that
                // differs.
                assertEquals(t[0], t[1], shown.toString());
                // These rows must be hidden for every type in the table.
                for (int id : new int[]{R.id.linear_temp_unit, R.id.beam_lights, R.id.gear_setting, R.id.vehicle_info,
                        R.id.cycling_info, R.id.setting_system_reset, R.id.setting_system_version, R.id.maximum_speed}) {
                    assertEquals(t[0], View.GONE, c.get().findViewById(id).getVisibility());
                }
            }
        }
    }
}
