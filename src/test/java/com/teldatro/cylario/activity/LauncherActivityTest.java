/*
 * Runs LauncherActivity with Bluetooth LE present and the adapter on, then follows the intents it
 * starts through vehicle selection and the introduction to NewMainActivity. splash builds a
 * launcher, runs the looper for four seconds so its delayed step fires, and returns the next
 * started intent. The first-launch flag in MyApplication.preferences decides the route, so the
 * same splash leads to home once the introduction has cleared it. The second test covers a denied
 * storage permission, the settings screen and the return.
 */
package com.teldatro.cylario.activity;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.cylario.kugookirin.bluetooth.LFBluetootService;
import com.cylario.kugookirin.utils.MyApplication;
import com.teldatro.cylario.utils.Constants;
import com.teldatro.kugooa.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older launcher: splash, then vehicle selection → introduction → home on the first launch, home later. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts with Bluetooth LE reported as supported, the default adapter on and
        // the Bluetooth service created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Robolectric.buildService(LFBluetootService.class).create();
    }

    private Intent splash() {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Four seconds of virtual time on the main looper let the splash's delayed step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // it closes once it has moved on, so back from the next screen leaves the app
        assertTrue(c.get().isFinishing());
        // If nothing was started this returns null, and the callers' getComponent then throws
        // NullPointerException.
        return shadowOf(c.get()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughVehicleSelectionAndIntroductionToHome() {
        Intent next = splash();
        assertEquals(VehicleSelectActivity.class.getName(), next.getComponent().getClassName());

        VehicleSelectActivity select = Robolectric.buildActivity(VehicleSelectActivity.class, next).setup().get();
        // ES2 is preselected, and picking S1 moves the selection rather than adding to it.
        assertTrue(select.linerEs2.isSelected());
        select.findViewById(R.id.liner_s1).performClick();
        assertTrue(select.linerS1.isSelected());
        assertFalse(select.linerEs2.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.confirm_btn).performClick();
        assertTrue(select.isFinishing());
        next = shadowOf(select).getNextStartedActivity();
        assertEquals(WelcomeIntroductionActivity.class.getName(), next.getComponent().getClassName());

        WelcomeIntroductionActivity intro = Robolectric.buildActivity(WelcomeIntroductionActivity.class, next).setup().get();
        intro.findViewById(R.id.welcome_start6).performClick();
        // The default is true, so this passes only if the introduction wrote false.
        assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true));
        assertEquals(NewMainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());

        // With the flag cleared, a new splash goes straight to home.
        assertEquals(NewMainActivity.class.getName(), splash().getComponent().getClassName());
    }

    @Test
    public void storageDeniedBelowAndroid13OpensTheAppsSettingsAndChecksAgainOnReturn() {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = c.get();
        // Delivers a storage denial as the result of request code 1, which makes the launcher show
        // its dialog.
        launcher.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.blt_set_ok_fix).performClick();
        Intent settings = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The intent targets this app's own details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // that screen always answers RESULT_CANCELED; coming back fades and checks again
        c.pause().stop();
        shadowOf(launcher).receiveResult(settings, android.app.Activity.RESULT_CANCELED, null);
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After the return and four more seconds, the launcher moves on to vehicle selection,
        // because this is still a first launch.
        assertEquals(VehicleSelectActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
