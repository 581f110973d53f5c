/*
 * Checks that, once paired, the home screen asks the Scooter for GETDEVID and turns the reply into
 * the older vehicle type kept in the static DashboardFragment.vehicle_type. It also checks the
 * dashboard's speed and battery from the one-second status frames, and that the more tab's
 * settings image follows that type. A second test calls the device-id mapping directly.
 */
package com.teldatro.cylario.fragment;

import android.os.Looper;

import com.teldatro.cylario.activity.ModeActivity;
import com.teldatro.cylario.activity.NewMainActivity;
import com.teldatro.kugooa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.scooter.Scooter;

import static com.teldatro.cylario.activity.RangeSettingActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's dashboard shows the scooter and learns the vehicle type the other older screens read. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Test
    public void showsTheScooterAndLearnsTheVehicleTypeOncePaired() {
        Scooter scooter = Scooter.install("imoogoo-kugst01");
        // Starting from "h6" proves that the "b2" asserted below came from the GETDEVID reply.
        DashboardFragment.vehicle_type = "h6";
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Scooter.connectApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(scooter.received().contains("GETDEVID"));
        assertEquals("b2", DashboardFragment.vehicle_type);

        // Speed is in km/h × 10, so 230 is 23.0; the expected 14.26 matches 23.0 × 0.62, and the
        // text rounds it to "14.3".
        scooter.speed = 230;
        scooter.battery = 57;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DashboardFragment dash = (DashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("14.3", dash.mainSpeed.getText().toString());
        assertEquals(30, dash.roundProgressBar.getMax());
        assertEquals(14.26f, dash.roundProgressBar.getProgress(), 1e-4);
        // Drawable levels run from 0 to 10000, so a battery of 57 is expected as 5700.
        assertEquals(5700, dash.mainBattery.getDrawable().getLevel());
        click(dash.selector_mode_btn);
        assertEquals(ModeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(home.findViewById(R.id.more_bottom_btn));
        click(home.findViewById(R.id.dashboard_bottom_btn));
        click(home.findViewById(R.id.more_bottom_btn));
        // After this tab sequence the test expects MoreFragment at index 2 of the fragment
        // manager's list.
        MoreFragment more = (MoreFragment) home.getSupportFragmentManager().getFragments().get(2);
        assertEquals(R.mipmap.settting_b2_image, shadowOf(more.more_setting_image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scooterIdsMapToTheOlderTypes() {
        assertEquals("h6", DashboardFragment.vehicleType("imoogoo-krf01"));
        // kug08 maps to s1 here, while the setting tests use kug02 for s1.
        assertEquals("s1", DashboardFragment.vehicleType("imoogoo-kug08"));
        assertEquals("b1", DashboardFragment.vehicleType("imoogoo-kug04"));
        assertEquals("b2", DashboardFragment.vehicleType("imoogoo-kugst01"));
        assertEquals("voyager", DashboardFragment.vehicleType("imoogoo-kgkrn10"));
    }
}
