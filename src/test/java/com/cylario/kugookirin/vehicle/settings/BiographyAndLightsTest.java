/*
 * Drives the profile motto, beam lights, vehicle information and cycling information screens under
 * Robolectric, using the shared helpers imported from Rig. The two motto tests start the stub
 * server and put a user token into the app's preferences before opening the screen. They then wait
 * for a toast, because the save finishes only after a plain looper idle. The lights test pairs a
 * stub scooter and checks the text frames the app writes against the stub's state and the saved
 * colour preference. The last test checks only screen titles and the back button, with no scooter
 * paired.
 */
package com.cylario.kugookirin.vehicle.settings;

import android.widget.EditText;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.BeamLightsActivity;
import com.cylario.kugookirin.vehicle.ChangeMottoActivity;
import com.cylario.kugookirin.vehicle.CycleInfoActivity;
import com.cylario.kugookirin.vehicle.VehicleInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubs.scooter.Scooter;
import stubs.server.Store;
import stubs.server.StubServer;

import static com.cylario.kugookirin.vehicle.settings.Rig.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The biography, the beam lights, the vehicle and cycling information screens. */
@RunWith(RobolectricTestRunner.class)
public class BiographyAndLightsTest {

    /**
     * Polls until the latest toast equals the given text, at most 100 times, with a real 50 ms
     * sleep and a looper idle each time (about five seconds in all). On timeout it returns
     * quietly, so the assertions after it are what fail.
     */
    private static void waitFor(String toast) throws InterruptedException {
        for (int i = 0; i < 100 && !toast.equals(toast()); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    @Test
    public void biographyIsSavedOnTheServer() throws Exception {
        StubServer.start();
        Map<String, Object> user = new HashMap<>();
        user.put("token", "tok-1");
        Store.insert("users", user);
        MyApplication.preferences.edit().putString(Constants.PREFERENCES_USER_TOKEN, "tok-1")
                .putString(Constants.PREFERENCES_USER_PROFILE, "Rides daily").commit();
        try (ActivityController<ChangeMottoActivity> c = open(ChangeMottoActivity.class)) {
            ChangeMottoActivity a = c.get();
            EditText text = a.findViewById(R.id.name_et);
            assertEquals("Rides daily", text.getText().toString());
            // "Rides daily" has 11 characters, so the counter under the field reads 11 of 150.
            assertEquals("11/150", ((TextView) a.findViewById(R.id.tip_tv)).getText().toString());
            // The trailing space is typed on purpose: both the server record and the preference
            // are expected to store the text without it.
            text.setText("Rides to work ");
            a.findViewById(R.id.tv_right).performClick();
            waitFor(a.getString(R.string.modify_successfully));
            assertEquals("Rides to work", Store.find("users", "token", "tok-1").get("profile"));
            assertEquals("Rides to work", MyApplication.preferences.getString(Constants.PREFERENCES_USER_PROFILE, null));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void biographyIsKeptWhenTheServerRefuses() throws Exception {
        StubServer.start();
        // No user row is inserted for this token before the save.
        MyApplication.preferences.edit().putString(Constants.PREFERENCES_USER_TOKEN, "unknown").commit();
        try (ActivityController<ChangeMottoActivity> c = open(ChangeMottoActivity.class)) {
            ChangeMottoActivity a = c.get();
            ((EditText) a.findViewById(R.id.name_et)).setText("New");
            a.findViewById(R.id.tv_right).performClick();
            waitFor(a.getString(R.string.modify_failed));
            assertEquals(a.getString(R.string.modify_failed), toast());
            // The preference falls back to the empty default, so a failed save must not write the
            // typed text locally, and the screen must stay open.
            assertEquals("", MyApplication.preferences.getString(Constants.PREFERENCES_USER_PROFILE, ""));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void beamLightsSwitchOnAndTakeAColour() {
        Scooter scooter = pair("kgkrn10");
        try (ActivityController<BeamLightsActivity> c = open(BeamLightsActivity.class)) {
            BeamLightsActivity a = c.get();
            // The 300 ms idle lets the screen's opening read of the light state go out before the
            // first check.
            idle(300);
            assertEquals(Collections.singletonList("LGHT+?"), sent());
            assertFalse(a.findViewById(R.id.lights_color_on).isSelected());
            tap(a, R.id.lights_color_on);
            assertEquals(Arrays.asList("LGHT+A405FF0000", "LGHT+?"), sent());
            assertTrue(a.findViewById(R.id.lights_color_on).isSelected());
            tap(a, R.id.h_blue);
            tap(a, R.id.lights_random);
            // Tapping blue while the lights are on, then random, gives two writes with no read
            // between them; the stub keeps the payload of the last one.
            assertEquals(Arrays.asList("LGHT+A4050000FF", "LGHT+A0050000FF"), sent());
            assertEquals("A0050000FF", scooter.state.get("LGHT"));
            assertTrue(a.findViewById(R.id.lights_random).isSelected());
            assertEquals("0000FF", MyApplication.preferences.getString(Constants.PREFERENCES_LIGHTS_COLOR, null));
        }
    }

    @Test
    public void vehicleAndCyclingInfoScreensOpen() {
        try (ActivityController<VehicleInfoActivity> c = open(VehicleInfoActivity.class)) {
            assertEquals(c.get().getString(R.string.vehicle_information),
                    ((TextView) c.get().findViewById(R.id.top_back_title)).getText().toString());
            tap(c.get(), R.id.top_back_btn);
            assertTrue(c.get().isFinishing());
        }
        try (ActivityController<CycleInfoActivity> c = open(CycleInfoActivity.class)) {
            assertEquals(c.get().getString(R.string.cycling_information),
                    ((TextView) c.get().findViewById(R.id.top_back_title)).getText().toString());
        }
    }
}
