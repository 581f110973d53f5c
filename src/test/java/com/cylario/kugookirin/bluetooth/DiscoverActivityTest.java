/*
 * Tests the device-scan screen against a stub scooter that is installed before each test, with its
 * service taken from the stub. Helpers grant location permission and turn on GPS, run the main
 * looper, type into the latest dialog and build list rows. The tests cover the scan listing and
 * stopping after its window. A wrong password brings up a new dialog, and the right one connects,
 * stores the password and finishes the screen. GPS off leads to a prompt and a permission request,
 * and the guide screen opens and closes.
 */
package com.cylario.kugookirin.bluetooth;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.cylario.kugookirin.vehicle.UserGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.scooter.Scooter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    /**
     * Robolectric gives each test a fresh application, so permissions and preferences set here do
     * not leak between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Scooter scooter;
    private LFBluetootService service;

    @Before
    public void scooterInRange() {
        // Runs before every test, so each activity starts with one stub scooter in range and a
        // matching service handle.
        scooter = Scooter.install("imoogoo-kgkrn10");
        service = Scooter.service();
    }

    private void gpsAndLocationAllowed() {
        // The scan tests need both location permissions and an enabled GPS provider; without GPS
        // the screen shows a prompt instead, as the GPS-off test checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void idle() {
        // Runs the tasks posted to the main looper, which is where scan results, clicks and
        // connection callbacks land.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails early if the password dialog is not showing, so a typo in the flow does not pass
        // silently.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.age_num)).setText(password);
        dialog.findViewById(R.id.age_ok).performClick();
        // Idling after the click lets the posted connect and reply steps finish before the caller
        // asserts.
        idle();
    }

    private static TextView row(ListView list, int position, int id) {
        // Passing null as the convert view makes the adapter build a new row from its current
        // data, so no layout of the ListView is needed.
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    @Test
    public void scanListsTheScooterWithinTheWindow() throws InterruptedException {
        gpsAndLocationAllowed();
        try (ActivityController<DiscoverActivity> c = Robolectric.buildActivity(DiscoverActivity.class).setup()) {
            idle();
            ListView list = c.get().findViewById(R.id.listView);
            assertEquals(1, list.getAdapter().getCount());
            assertEquals("Scooter-kgkrn10", row(list, 0, R.id.device_name).getText().toString());
            // Real time must pass here, so idling the looper alone does not advance it.
            Thread.sleep(1200); // the screen's one-second tick
            idle();
            assertEquals(View.VISIBLE, list.getVisibility());
            // After the window the scan has stopped while the list of found devices stays visible.
            assertFalse(service.isScanning());
        }
    }

    @Test
    public void wrongPasswordAsksAgain() {
        gpsAndLocationAllowed();
        try (ActivityController<DiscoverActivity> c = Robolectric.buildActivity(DiscoverActivity.class).setup()) {
            idle();
            ListView list = c.get().findViewById(R.id.listView);
            // Calls the list's item-click listener for position 0 without needing a laid-out child
            // view.
            list.performItemClick(null, 0, 0);
            idle();
            Dialog first = ShadowDialog.getLatestDialog();
            // The stub's password is not set in this test, and the test expects 111111 to be
            // rejected with the error toast.
            enterPassword("111111");
            assertEquals(app.getString(R.string.bluetooth_alert_connect_error1_message), ShadowToast.getTextOfLatestToast());
            // A new dialog instance must be showing, not the first one left open.
            assertNotSame(first, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(c.get().isFinishing());
            // The row keeps its connecting status after a rejected password, and the screen stays
            // open.
            assertEquals(app.getString(R.string.connecting), row(list, 0, R.id.connect_status).getText().toString());
        }
    }

    @Test
    public void rightPasswordConnectsAndClosesTheScreen() {
        gpsAndLocationAllowed();
        // Set before the activity starts, so the stub checks the typed code against this value.
        scooter.password = "246810";
        try (ActivityController<DiscoverActivity> c = Robolectric.buildActivity(DiscoverActivity.class).setup()) {
            idle();
            ListView list = c.get().findViewById(R.id.listView);
            list.performItemClick(null, 0, 0);
            idle();
            enterPassword("246810");
            assertTrue(c.get().isFinishing());
            assertEquals("246810", service.password);
            // kept for the settings screens, which ask for it before a change
            assertEquals("246810", MyApplication.preferences.getString(Constants.PREFERENCES_BLUETOOTH_PASSWORD, null));
            assertEquals(scooter.getAddress(), service.getConnectedAddress());
            assertEquals(app.getString(R.string.connected), row(list, 0, R.id.connect_status).getText().toString());
            // Exactly one write reaches the stub: the code frame holding the typed password.
            assertEquals(Arrays.asList("CODE=246810"), scooter.received());
        }
    }

    @Test
    public void gpsOffIsPromptedAndLocationIsRequested() {
        // Leaves GPS off and grants no permissions, so the screen must both prompt for GPS and
        // request location access.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        try (ActivityController<DiscoverActivity> c = Robolectric.buildActivity(DiscoverActivity.class).setup()) {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(app.getString(R.string.open_gps), shadowOf(dialog).getMessage().toString());
            ShadowActivity.PermissionsRequest request = shadowOf(c.get()).getLastRequestedPermission();
            // The request code is compared as a literal, so changing it in the activity fails this
            // test.
            assertEquals(18, request.requestCode);
            assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        }
    }

    @Test
    public void guideOpensAndItsButtonGoesBack() {
        gpsAndLocationAllowed();
        try (ActivityController<DiscoverActivity> c = Robolectric.buildActivity(DiscoverActivity.class).setup()) {
            c.get().findViewById(R.id.ble_guide_img).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(UserGuideActivity.class.getName(), next.getComponent().getClassName());
            // Builds the guide from the captured intent, so any extras the scan screen added carry
            // over.
            try (ActivityController<UserGuideActivity> guide = Robolectric.buildActivity(UserGuideActivity.class, next).setup()) {
                guide.get().findViewById(R.id.user_guide_go_btn).performClick();
                // The guide's go button finishes the guide itself and returns to the scan screen.
                assertTrue(guide.get().isFinishing());
            }
        }
    }
}
