/*
 * Tests SettingActivity for the older vehicle types s1, b1 and b2. It checks which queries the
 * screen sends on opening, how toggles, dialogs and the speed seek bar become text commands or
 * AA…BB frames, that rows wait for pairing, and which screen each row opens. Each test installs a
 * Scooter with a device id and sets the static DashboardFragment.vehicle_type, which the activity
 * reads. It then pairs and checks the Scooter's received() log and state map.
 */
package com.teldatro.cylario.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.cylario.kugookirin.more.TrackRecordActivity;
import com.cylario.kugookirin.vehicle.BeamLightsActivity;
import com.cylario.kugookirin.vehicle.CheckInfoActivity;
import com.cylario.kugookirin.vehicle.SystemInfoActivity;
import com.teldatro.cylario.fragment.DashboardFragment;
import com.teldatro.kugooa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import stubs.scooter.Scooter;

import static com.teldatro.cylario.activity.RangeSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older vehicle settings, against the scooter stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Moves the main looper's clock forward by ms, running every task that falls due, including
     * the Scooter's one-second status tick.
     */
    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The vehicle type must be set before the activity is built. The log is cleared after pairing
     * so it holds only the screen's writes, and 1500 ms let the queries be answered and the first
     * status frames arrive.
     */
    private static SettingActivity open(String type, Scooter scooter) {
        DashboardFragment.vehicle_type = type;
        Scooter.connectApp();
        scooter.received().clear();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle(1500);
        return setting;
    }

    @Test
    public void readsAndChangesStartModeCruiseAndUnitsOnTheScooter() {
        Scooter scooter = Scooter.install("imoogoo-kug02");
        // Set before opening, so the screen can only show push start by reading the reply to
        // +ZSST=?.
        scooter.state.put("+ZSST", "1");
        SettingActivity setting = open("s1", scooter);
        assertTrue(scooter.received().containsAll(List.of("+ZSST=?", "+CRZE=?", "+UNIT=?")));
        assertTrue(setting.radio_push_start.isChecked());
        assertFalse(setting.setting_mode_btn.isSelected());

        // The Scooter stores the value after '=' of a text command, so its state shows what the
        // screen wrote.
        click(setting.setting_mode_btn);
        idle(500);
        assertEquals("1", scooter.state.get("+CRZE"));
        assertTrue(setting.setting_mode_btn.isSelected());
        click(setting.setting_per_btn);
        idle(500);
        assertEquals("1", scooter.state.get("+UNIT"));
        assertTrue(setting.setting_per_btn.isSelected());
        click(setting.radio_zero_start);
        idle(500);
        assertTrue(setting.radio_zero_start.isChecked());
        assertEquals("0", scooter.state.get("+ZSST"));
    }

    @Test
    public void b1AndB2UseFramesInsteadOfTextCommands() {
        Scooter scooter = Scooter.install("imoogoo-kug04");
        SettingActivity setting = open("b1", scooter);
        // b1 sends no text query, and zero start comes from the +ZSST nibble in byte 6 of the
        // Scooter's 0xA3 status frame.
        assertFalse(scooter.received().contains("+ZSST=?"));
        assertTrue(setting.radio_zero_start.isChecked());
        click(setting.setting_mode_btn);
        click(setting.radio_push_start);
        idle(500);
        // Each frame is AA cc 06 01 check BB. For example, AA ^ 05 ^ 06 ^ 01 = A8; the Scooter
        // maps 0x05 to +CRZE and 0x12 to +ZSST and answers with fresh status frames.
        assertEquals(List.of("AA050601A8BB", "AA120601BFBB"), scooter.received().subList(scooter.received().size() - 2, scooter.received().size()));
        assertEquals("1", scooter.state.get("+CRZE"));
        assertEquals("1", scooter.state.get("+ZSST"));
        assertTrue(setting.setting_mode_btn.isSelected());
        assertTrue(setting.radio_push_start.isChecked());
    }

    @Test
    public void renameSleepTimeAndSpeedGoToTheScooterAfterConfirming() {
        Scooter scooter = Scooter.install("imoogoo-kug02");
        SettingActivity setting = open("s1", scooter);

        click(setting.mLin_rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.setting_modity_blue_name)).setText(" My scooter ");
        rename.findViewById(R.id.setting_modity_blue_name_ok).performClick();
        idle(100);
        assertTrue(scooter.received().contains("SN+My scooter"));

        click(setting.mLin_xiumian);
        AlertDialog sleep = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the list item at index 2; only the positive button sends the frame.
        shadowOf(sleep).clickOnItem(2);
        sleep.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(scooter.received().contains("AABF3C05BB"));

        // As at the range screen, the stop callback is called by hand; it opens the confirm
        // dialog, which shows value and unit split by a tab.
        setting.mSeekbar_sudu.setProgress(4);
        setting.onStopTrackingTouch(setting.mSeekbar_sudu);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("8\tmph", ((TextView) confirm.findViewById(R.id.tv_speed_value)).getText().toString());
        confirm.findViewById(R.id.blt_set_ok_fix).performClick();
        idle(100);
        assertTrue(scooter.received().contains("AA6F0A08BB"));

        click(setting.mRadio_inter);
        // The 600 ms let the delayed writes go out; the expected log ends with the speed frame,
        // then AA5F0409BB and AA7F0607BB, in that order.
        idle(600);
        List<String> sent = scooter.received();
        assertEquals(List.of("AA6F0A08BB", "AA5F0409BB", "AA7F0607BB"), sent.subList(sent.size() - 3, sent.size()));
    }

    @Test
    public void beforeTheFirstReplyTheRowsAskToConnect() {
        DashboardFragment.vehicle_type = "s1";
        Scooter.install("imoogoo-kug02");
        // Starts the app's LFBluetootService without connecting, so no CODE= exchange or reply
        // ever happens.
        Scooter.service();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.mLin_repwd);
        assertEquals(setting.getString(R.string.homefragment_dialog_isConnect),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_speed_value)).getText().toString());
        // The row shows the "connect first" dialog instead of starting its screen.
        assertEquals(null, shadowOf(setting).getNextStartedActivity());
        click(setting.mRadio_advanced);
        assertFalse(setting.mRadio_advanced.isChecked());
    }

    @Test
    public void rowsOpenTheirScreens() {
        Scooter scooter = Scooter.install("imoogoo-kug04");
        SettingActivity setting = open("b2", scooter);
        int[] rows = {R.id.setting_lin_repwd, R.id.setting_lin_repwd_lock, R.id.setting_lin_system_info,
                R.id.setting_lin_check, R.id.setting_map_record, R.id.liner_beam_light};
        Class<?>[] screens = {ModityBluePwdActivity.class, ModifyLockPwdActivity.class, SystemInfoActivity.class,
                CheckInfoActivity.class, TrackRecordActivity.class, BeamLightsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen its own row started.
            click(setting.findViewById(rows[i]));
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scooterSpeedFrameCarriesTheZeroBitCount() {
        // Counts the zero bits of a byte given as two hex digits: 6F is 01101111 with 2 zeros, 08
        // is 00001000 with 7, and 00 has 8.
        assertEquals(2, SettingActivity.getZeroOfTime("6F"));
        assertEquals(7, SettingActivity.getZeroOfTime("08"));
        assertEquals(8, SettingActivity.getZeroOfTime("00"));
    }
}
