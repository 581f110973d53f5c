/*
 * Checks the self-check screen, which of its rows are shown for each vehicle type, and the version
 * numbers on the system information screen. The self-check test starts a run from the screen
 * reached through settings and waits for the progress label to read 100%. It reads each result
 * row, then sets a fault bit on the stub scooter and runs again. The row visibility test needs
 * only the stub service and sets VehicleFragment.vehicleType directly for each table entry.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.view.View;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.vehicle.CheckInfoActivity;
import com.cylario.kugookirin.vehicle.SettingsActivity;
import com.cylario.kugookirin.vehicle.SystemInfoActivity;
import com.cylario.kugookirin.vehicle.VehicleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.scooter.Scooter;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;

/** The self-check, and the firmware and software versions. */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckTest {

    private static String text(CheckInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void selfCheckEndsWithTheScootersFaults() throws Exception {
        Scooter scooter = pair("kgkrn10", "kgkrn10");
        // The six result rows, all expected to read ok while the stub reports no faults.
        int[] rows = {R.id.hall_check_result, R.id.controller_check_result, R.id.motor_phase_check_result,
                R.id.battery_check_result, R.id.accelerator_check_result, R.id.com_check_result};
        try (ActivityController<SettingsActivity> settings = open(SettingsActivity.class)) {
            tap(settings.get(), R.id.setting_self_check);
            try (ActivityController<CheckInfoActivity> c = follow(settings.get(), CheckInfoActivity.class)) {
                CheckInfoActivity a = c.get();
                assertEquals("0%", text(a, R.id.check_progress_rate));
                a.findViewById(R.id.check_info_start).performClick();
                // Runs up to 400 rounds of a 20 ms real sleep plus 20 ms of looper time, at most
                // eight seconds of each, until the label reads 100%.
                for (int i = 0; i < 400 && !text(a, R.id.check_progress_rate).equals("100%"); i++) {
                    Thread.sleep(20);
                    idle(20);
                }
                assertEquals(a.getString(R.string.check_info_start), text(a, R.id.check_info_start));
                for (int id : rows) {
                    assertEquals(a.getString(R.string.ok), text(a, id));
                }
                // 1 << 2 is 4, the third bit; only the battery row is expected to change.
                scooter.faults = 1 << 2; // battery
                a.findViewById(R.id.check_info_start).performClick();
                // One second of looper time is enough for the second run, without the polling
                // loop.
                idle(1000);
                assertEquals(a.getString(R.string.no), text(a, R.id.battery_check_result));
                assertEquals(a.getString(R.string.ok), text(a, R.id.hall_check_result));
                assertEquals(a.getString(R.string.ok), text(a, R.id.com_check_result));
            }
        }
    }

    @Test
    public void selfCheckRowsPerVehicleType() {
        Scooter.service();
        int[] rows = {R.id.brake_piece, R.id.communication_piece, R.id.controller_piece, R.id.hall_piece, R.id.battery_piece};
        // Each pattern has one digit per row above, in the same order, with 1 for shown: "00111"
        // for s1 hides brake and communication.
        String[][] table = {{"kgkrn10", "01111"}, {"s1", "00111"}, {"b2", "11111"}};
        for (String[] t : table) {
            VehicleFragment.vehicleType = t[0];
            try (ActivityController<CheckInfoActivity> c = open(CheckInfoActivity.class)) {
                StringBuilder shown = new StringBuilder();
                for (int id : rows) {
                    shown.append(c.get().findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
                }
                // The type is the assertion message, so a failure names the entry that failed.
                assertEquals(t[0], t[1], shown.toString());
            }
        }
    }

    @Test
    public void systemInfoShowsTheVersionsTheScooterReports() throws Exception {
        Scooter scooter = pair("kgkrn10", "kgkrn10");
        scooter.firmware = 23;
        scooter.software = 5;
        try (ActivityController<SettingsActivity> settings = open(SettingsActivity.class)) {
            tap(settings.get(), R.id.setting_sys_info);
            try (ActivityController<SystemInfoActivity> c = follow(settings.get(), SystemInfoActivity.class)) {
                SystemInfoActivity a = c.get();
                idle(1000);
                // The stub's 23 reads 2.3 and its 5 reads 0.5, with the last digit placed after
                // the point.
                assertEquals("2.3", ((TextView) a.findViewById(R.id.system_info_firmware)).getText().toString());
                assertEquals("0.5", ((TextView) a.findViewById(R.id.system_info_software)).getText().toString());
            }
        }
    }
}
