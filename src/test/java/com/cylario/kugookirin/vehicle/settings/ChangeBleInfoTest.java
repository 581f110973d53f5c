/*
 * Exercises the rename, pairing password and lock password modes of one edit screen against a
 * paired stub scooter. Most tests reach the screen from the settings list through fromSettings,
 * which follows the intent the settings screen started. The four-digit case opens the screen
 * directly with the lock mode extra. Each test types into the fields and taps submit. It then
 * checks what Rig.sent drains from the stub against the stub's state, the stored preferences, the
 * latest toast and whether the screen is finishing.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.view.View;
import android.widget.EditText;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.ChangeBleInfoActivity;
import com.cylario.kugookirin.vehicle.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import stubs.scooter.Scooter;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Rename the scooter, change its pairing password and its lock password. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBleInfoTest {

    /**
     * Opens settings, taps the row and opens the edit screen with the exact intent settings
     * started. It then drains the sent frames so that frames from opening either screen are not
     * counted. The settings controller is closed on return; the returned controller is left for
     * the caller to close.
     */
    private static ActivityController<ChangeBleInfoActivity> fromSettings(int row) throws Exception {
        try (ActivityController<SettingsActivity> settings = open(SettingsActivity.class)) {
            tap(settings.get(), row);
            ActivityController<ChangeBleInfoActivity> c = follow(settings.get(), ChangeBleInfoActivity.class);
            sent();
            return c;
        }
    }

    private static void type(ChangeBleInfoActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills the old, new and confirm fields in that order, then taps submit, which also idles 300
     * ms through Rig.tap.
     */
    private static void submit(ChangeBleInfoActivity a, String old, String fresh, String confirm) {
        type(a, R.id.old_pwd_et, old);
        type(a, R.id.new_pwd_et, fresh);
        type(a, R.id.confirm_pwd_et, confirm);
        tap(a, R.id.summit_btn);
    }

    @Test
    public void renameSendsTheNewName() throws Exception {
        pair("kgkrn40", "kgkrn40");
        try (ActivityController<ChangeBleInfoActivity> c = fromSettings(R.id.setting_ble_name)) {
            ChangeBleInfoActivity a = c.get();
            type(a, R.id.new_name_et, "  Kirin 7 ");
            tap(a, R.id.summit_btn);
            // Surrounding spaces are trimmed before the name is written, stored and reported.
            assertEquals(Collections.singletonList("SN+Kirin 7"), sent());
            assertEquals("Kirin 7", MyApplication.preferences.getString(Constants.PREFERENCES_BLUETOOTH_NAME, null));
            assertEquals(a.getString(R.string.change_name_succeed), toast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void pairingPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        Scooter scooter = pair("kgkrn40", "kgkrn40");
        try (ActivityController<ChangeBleInfoActivity> c = fromSettings(R.id.setting_ble_pwd)) {
            ChangeBleInfoActivity a = c.get();
            // A freshly paired stub accepts 000000 as the old pairing password, so 111111 is
            // rejected.
            submit(a, "111111", "123456", "123456");
            assertEquals(a.getString(R.string.old_password_error), toast());
            submit(a, "000000", "123456", "12345");
            assertEquals(a.getString(R.string.new_password_not_match), toast());
            submit(a, "000000", "12345", "12345");
            assertEquals(a.getString(R.string.password_length_error), toast());
            // All three rejected submits are caught in the app: none of them wrote anything to the
            // scooter.
            assertTrue(sent().isEmpty());
            submit(a, "000000", "123456", "123456");
            assertEquals(Collections.singletonList("SC+123456"), sent());
            assertEquals("123456", scooter.password);
            assertEquals("123456", MyApplication.preferences.getString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, null));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void lockPasswordFrameAndTheScootersAnswer() throws Exception {
        Scooter scooter = pair("kgkrn40", "kgkrn40");
        try (ActivityController<ChangeBleInfoActivity> c = fromSettings(R.id.setting_lock_pwd)) {
            ChangeBleInfoActivity a = c.get();
            // Unlike the pairing password, a wrong old lock password is still sent, and the
            // refusal comes from the scooter's answer.
            submit(a, "999999", "654321", "654321");
            assertEquals(a.getString(R.string.old_password_error), toast());
            assertFalse(a.isFinishing());
            // AA 17 11, old and new as ASCII, XOR of all before, BB
            assertEquals(Collections.singletonList("AA1711393939393939363534333231ABBB"), sent());

            submit(a, "000000", "654321", "654321");
            assertEquals("654321", scooter.state.get("LKSC"));
            assertEquals(a.getString(R.string.password_change_success), toast());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void fourDigitLockPasswordOfKgkrn14() throws Exception {
        Scooter scooter = pair("kgkrn14", "kgkrn14");
        try (ActivityController<ChangeBleInfoActivity> c = open(ChangeBleInfoActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangeBleInfoActivity.class)
                        .putExtra("edit_type", "lock_pwd"))) {
            ChangeBleInfoActivity a = c.get();
            assertEquals(View.GONE, a.findViewById(R.id.old_pwd_layout).getVisibility());
            // The old password field is hidden for this type, so it is left empty. Five digits are
            // refused before anything is written; four digits are sent as a text command.
            submit(a, "", "12345", "12345");
            assertEquals(a.getString(R.string.password_length_lock_error), toast());
            submit(a, "", "1234", "1234");
            assertEquals(Collections.singletonList("LKSC+1234"), sent());
            assertEquals("1234", scooter.state.get("LKSC"));
        }
    }
}
