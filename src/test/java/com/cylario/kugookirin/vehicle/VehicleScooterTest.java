/*
 * Exercises the vehicle tab against the stubs.scooter device. Pairing sends queries and stores the
 * identified vehicle on the server, and the live dashboard follows the scooter's values and unit.
 * The controls send text commands or AA-framed bytes and reflect the reply, and a recorded ride is
 * summarised, shared and uploaded. Tests read what the scooter got through scooter.received() and
 * scooter.state, and what the server stored through Store tables. Timing is simulated by advancing
 * the main looper, so each idleFor gives the app exactly that much time.
 */
package com.cylario.kugookirin.vehicle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubs.scooter.Scooter;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vehicle tab's jobs that need the scooter: identification and saving, the live dashboard,
 * the controls, and a recorded ride's upload.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleScooterTest extends VehicleTabBase {
    @Test
    public void pairingIdentifiesTheVehicleAndSavesItToTheUsersList() {
        login();
        // The scooter is installed before the activity is built, so the app can find it when
        // connectApp runs.
        scooter = Scooter.install("imoogoo-kug04");
        open();
        Scooter.connectApp();
        // 700 ms of looper time is what the test allows for the three queries checked below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertTrue(scooter.received().containsAll(java.util.List.of("GETDEVID", "HLGT=?", "+MODE=?")));
        // kug04 is expected to map to b1, which the saved row also stores as its version.
        assertEquals("b1", VehicleFragment.vehicleType);
        await(() -> Store.table("vehicles").size() == 1);
        Map<String, Object> saved = Store.table("vehicles").get(0);
        assertEquals(scooter.getAddress(), saved.get("mac"));
        assertEquals("Scooter-kug04", saved.get("model"));
        // The bluetooth name is the model with Kirin appended, as in the dropped-link test's
        // kgkrn10 row.
        assertEquals("Scooter-kug04Kirin", saved.get("bluetooth"));
        assertEquals("b1", saved.get("version"));
        assertEquals(1, vehicleList().getAdapter().getItemCount());
    }

    @Test
    public void dashboardShowsTheScootersFramesInTheChosenUnit() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        // The new values are asserted only after the second of looper time that follows, not right
        // after the fields change.
        scooter.battery = 55;
        scooter.speed = 253;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(controller.get().getString(R.string.connected), text(R.id.detail_blue_status));
        assertEquals("55", text(R.id.detail_battery));
        // A speed of 253 is shown as 25.3.
        assertEquals("25.3", text(R.id.detail_speed));
        assertEquals("123.4", text(R.id.detail_odo));
        assertEquals(controller.get().getString(R.string.txt_kmh), text(R.id.detail_speed_unit));

        // +UNIT=1 switches the unit label at once. Speed and odometer are checked only after one
        // more second, when the next values arrive.
        scooter.notifyApp("+UNIT=1".getBytes());
        idle();
        assertEquals(controller.get().getString(R.string.txt_mph), text(R.id.detail_speed_unit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 25.3 km/h × 0.6214 ≈ 15.72 and 123.4 km × 0.6214 ≈ 76.68, each rounded to one decimal.
        assertEquals("15.7", text(R.id.detail_speed));
        assertEquals("76.7", text(R.id.detail_odo));
    }

    @Test
    public void controlsSendTheirCommandsAndShowTheScootersState() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        // Each control gets 300 ms of looper time, so the scooter's reply can come back and update
        // its label.
        click(R.id.gear_plus_Iv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(scooter.received().contains("+MODE=2"));
        assertEquals("2MODE", text(R.id.detail_gear));

        click(R.id.detail_single_light_switch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1", scooter.state.get("HLGT"));
        assertEquals(controller.get().getString(R.string.on), text(R.id.detail_single_light_status));

        click(R.id.detail_single_lock_switch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1", scooter.state.get("+LOCK"));
        assertEquals(controller.get().getString(R.string.locked), text(R.id.detail_single_lock_status));

        click(R.id.drive_D);
        // Drive mode is checked only as a sent command, with no label asserted.
        assertTrue(scooter.received().contains("+DRIVMD=1"));
    }

    @Test
    public void lockOfGenericTypeAsksForTheSixCharacterPassword() {
        // kug04's lock goes through a password dialog, where kgkrn10 uses the single lock switch.
        connectAndOpenDetail("imoogoo-kug04");
        click(R.id.detail_lock_switch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.setting_modity_blue_name)).setText("1234");
        dialog.findViewById(R.id.setting_modity_blue_name_ok).performClick();
        // Four characters are refused with the length toast.
        assertEquals(controller.get().getString(R.string.password_length_error), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.setting_modity_blue_name)).setText("123456");
        dialog.findViewById(R.id.setting_modity_blue_name_ok).performClick();
        idle();
        // AA 16 0B, the six ASCII bytes, their XOR check byte, BB
        assertTrue(scooter.received().toString(), scooter.received().contains("AA160B313233343536B0BB"));
        assertEquals(controller.get().getString(R.string.unlock), text(R.id.detail_lock_status));
        click(R.id.detail_lock_switch);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.setting_modity_blue_name)).setText("000000");
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_modity_blue_name_ok).performClick();
        idle();
        assertEquals(controller.get().getString(R.string.locked), text(R.id.detail_lock_status));
    }

    @Test
    public void storedPasswordFrameShowsThePassword() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        // Bytes 31 to 36 are ASCII 1 to 6. The dialog prints them after the main_hint text.
        frame("AAA50C0131323334353600BB");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(controller.get().getString(R.string.main_hint) + "123456",
                ((TextView) dialog.findViewById(R.id.tv_speed_text)).getText().toString());
    }

    @Test
    public void recordedRideShowsItsSummaryAndIsUploaded() throws Exception {
        login();
        connectAndOpenDetail("imoogoo-kgkrn10");
        click(R.id.detail_go_btn);
        click(R.id.map_tracking_btn);
        // Starting the recording shows the continue and finish controls.
        assertEquals(View.VISIBLE, view(R.id.continue_finish_linear).getVisibility());
        // A speed of 3600 is expected on screen as 360.0 km/h, which is 100 m/s. Over 3 to 4
        // seconds that covers 300 to 400 m, shown below as 0.3 or 0.4 km.
        scooter.speed = 3600;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String time = text(R.id.map_trip_time);
        // The timer may read 3 or 4 seconds, depending on where its one-second ticks fall within
        // the 3 s of looper time.
        assertTrue(time, time.matches("00:00:0[34]"));
        assertEquals("360.0", text(R.id.tracking_speed));

        click(R.id.finish_track);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        String distance = text(R.id.detail_trip_dis);
        assertTrue(distance, distance.matches("0\\.[34]"));
        assertEquals("360.0", text(R.id.detail_max_speed));
        time = text(R.id.detail_trip_time);
        // The 2.1 s after confirming can add one more second, so 5 is allowed here too.
        assertTrue(time, time.matches("00:00:0[345]"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, view(R.id.share_linear).getVisibility());
        click(R.id.share_ok);
        // The share opens a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = nextStarted();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Reading one byte shows the content URI opens to a non-empty stream.
        assertTrue(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(image).read() != -1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The upload is awaited because server answers come from another thread.
        await(() -> Store.table("rides").size() == 1);
        Map<String, Object> ride = Store.table("rides").get(0);
        assertEquals(TOKEN, ride.get("token"));
        assertEquals("2", ride.get("rideType"));
        // The server stores metres, so 0.3 km on screen means about 300.
        assertEquals(Double.parseDouble(distance) * 1000, Double.parseDouble((String) ride.get("distance")), 1);
        // substring(7) keeps the last digit of 00:00:0N, the whole seconds count for a ride under
        // ten seconds.
        assertEquals(time.substring(7), ride.get("timeLong"));
        // topSpeed is stored in m/s: 360 km/h ÷ 3.6 = 100.
        assertEquals(100.0, (Double) ride.get("topSpeed"), 0.01);
        assertEquals("[]", ride.get("location"));
    }

    @Test
    public void testPanelSendsTypedTextAndHexCommands() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        ((EditText) view(R.id.test_input)).setText(" HLGT=1 ");
        click(R.id.test_send_str);
        assertEquals("1", scooter.state.get("HLGT"));
        ((EditText) view(R.id.test_input)).setText("AA070600ABBB");
        click(R.id.test_send_hex);
        assertEquals("AA070600ABBB", scooter.received().get(scooter.received().size() - 1));
    }
}
