package com.teldatro.cylario.fragment;

import android.os.Looper;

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

/** The home screen's dashboard learns the vehicle type the other older screens read. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    @Test
    public void learnsTheVehicleTypeOncePaired() {
        Scooter scooter = Scooter.install("imoogoo-kugst01");
        DashboardFragment.vehicle_type = "h6";
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        Scooter.connectApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(scooter.received().contains("GETDEVID"));
        assertEquals("b2", DashboardFragment.vehicle_type);

        click(home.findViewById(R.id.more_bottom_btn));
        click(home.findViewById(R.id.dashboard_bottom_btn));
        click(home.findViewById(R.id.more_bottom_btn));
        MoreFragment more = (MoreFragment) home.getSupportFragmentManager().getFragments().get(2);
        assertEquals(R.mipmap.settting_b2_image, shadowOf(more.more_setting_image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void scooterIdsMapToTheOlderTypes() {
        assertEquals("h6", DashboardFragment.vehicleType("imoogoo-krf01"));
        assertEquals("s1", DashboardFragment.vehicleType("imoogoo-kug08"));
        assertEquals("b1", DashboardFragment.vehicleType("imoogoo-kug04"));
        assertEquals("b2", DashboardFragment.vehicleType("imoogoo-kugst01"));
        assertEquals("voyager", DashboardFragment.vehicleType("imoogoo-kgkrn10"));
    }
}
