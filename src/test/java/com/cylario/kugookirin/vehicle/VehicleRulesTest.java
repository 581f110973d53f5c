/*
 * Checks how the vehicle tab turns raw notifications from the stubs.scooter device into state. The
 * identification reply sets VehicleFragment.vehicleType, framed replies update the dashboard
 * TextViews, and a dropped link writes a row to the server's vehicles table. Most tests pair and
 * open the detail page through connectAndOpenDetail, then push bytes with frame or notifyApp and
 * read the resulting texts. The last test calls RouteUtils directly and gathers its listener
 * callbacks into one list.
 */
package com.cylario.kugookirin.vehicle;

import android.os.Looper;

import com.cylario.kugookirin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cylario.kugookirin.bean.MapSearchResultItem;
import com.cylario.kugookirin.utils.RouteUtils;
import com.google.android.gms.maps.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.scooter.Scooter;
import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the dashboard rests on: the vehicle type from the identification reply, which frames
 * count, the odometer's four bytes, the generic types' speed scale, and the record saved when the
 * link drops.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleRulesTest extends VehicleTabBase {

    /** A 10-byte AA frame with its XOR check byte. */
    static String checked(String head) {
        // Appends the XOR of every two-digit hex byte in head, then BB. For AAA10A4100FA0000 the
        // running XOR goes AA, 0B, 01, 40, 40, BA, BA, BA, giving AAA10A4100FA0000BABB. An
        // odd-length head makes the last substring throw.
        int xor = 0;
        for (int i = 0; i < head.length(); i += 2) xor ^= Integer.parseInt(head.substring(i, i + 2), 16);
        return head + String.format("%02X", xor) + "BB";
    }

    @Test
    public void identificationReplyNamesTheVehicleType() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        // Each pair is a reply and the type expected after it. The last id matches none of the
        // others and is expected to become the type as it stands.
        String[][] cases = {{"imoogoo-kgkrn12", "kgkrn05"}, {"imoogoo-kug13", "b11"}, {"imoogoo-kgkrn44", "kgkrn29"},
                {"imoogoo-kug01", "MERCURY3"}, {"imoogoo-vyg01", "voyager"}, {"imoogoo-kgkrn34", "kgkrn07"},
                {"imoogoo-new99", "imoogoo-new99"}};
        for (String[] c : cases) {
            scooter.notifyApp(c[0].getBytes());
            idle();
            // The reply is passed as the assertion message, so a failing row names itself.
            assertEquals(c[0], c[1], VehicleFragment.vehicleType);
        }
        // The unknown id is also what the test panel's type label shows.
        assertEquals("imoogoo-new99", text(R.id.test_imoo));
    }

    @Test
    public void onlyWellFormedFramesChangeTheDashboard() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        frame(checked("AAA10A4100FA0000"));
        assertEquals("65", text(R.id.detail_battery));
        assertEquals("25.0", text(R.id.detail_speed));
        // The XOR of these eight bytes is EA, so the 00 check byte does not match, and the battery
        // must keep its earlier 65.
        frame("AAA10A1E01F40000" + "00BB");
        assertEquals("65", text(R.id.detail_battery));
        // A correctly checked frame after the rejected one still updates the dashboard.
        frame(checked("AAA10AC8000A0000"));
        assertEquals("100", text(R.id.detail_battery));
    }

    @Test
    public void odometersReadAllTheirBytes() {
        connectAndOpenDetail("imoogoo-kgkrn10");
        frame("AAA20B007B01000000" + "00BB");
        assertEquals("12.3", text(R.id.detail_trip));
        // 1677721.6 is 2^24 tenths, one more than three bytes can hold, so the reading needs all
        // four bytes.
        assertEquals("1677721.6", text(R.id.detail_odo));
        // A frame without the AA lead byte, split in two only for readability. One notification
        // sets battery, trip, odometer and speed together.
        frame("3AA0003C00000030" + "0100000A00640000");
        assertEquals("60", text(R.id.detail_battery));
        assertEquals("4.8", text(R.id.detail_trip));
        assertEquals("1677722.6", text(R.id.detail_odo));
        assertEquals("10.0", text(R.id.detail_speed));
        frame("010F003200000040" + "00000100009600");
        // The odometer falls from 1677722.6 to 25.6, so each frame replaces the shown value rather
        // than adding to it.
        assertEquals("25.6", text(R.id.detail_odo));
        assertEquals("50", text(R.id.detail_battery));
        assertEquals("6.4", text(R.id.detail_trip));
        assertEquals("15.0", text(R.id.detail_speed));
    }

    @Test
    public void genericTypesScaleTheirSpeedUpToTheCap() {
        connectAndOpenDetail("imoogoo-kug11");
        // The two frames differ only in their speed bytes, and the larger one is expected to stop
        // at 45.0.
        frame(checked("AAA10A50012C0000"));
        assertEquals("35.0", text(R.id.detail_speed));
        frame(checked("AAA10A5001900000"));
        assertEquals("45.0", text(R.id.detail_speed));
    }

    @Test
    public void droppedLinkSavesMileageAndConnectedTime() {
        login();
        connectAndOpenDetail("imoogoo-kgkrn10");
        idle();
        // Looper time since connecting adds up to 0.7 + 1.1 + 3 = 4.8 s, which is why the saved
        // timelog must fall between 4 and 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Installing a different device ends the link to kgkrn10. The save that follows reaches
        // the server off the main thread, hence the await.
        Scooter.install("imoogoo-kug11");
        idle();
        // 123.4 is the same mileage the dashboard test reads from the scooter's default frames.
        await(() -> Store.table("vehicles").size() == 1 && "123.4".equals(Store.table("vehicles").get(0).get("mileage")));
        Map<String, Object> saved = Store.table("vehicles").get(0);
        assertEquals("Scooter-kgkrn10Kirin", saved.get("bluetooth"));
        assertEquals("Scooter-kgkrn10", saved.get("model"));
        int seconds = Integer.parseInt((String) saved.get("timelog"));
        assertTrue(String.valueOf(seconds), seconds >= 4 && seconds <= 6);

        // Opening the saved row after the drop must show the disconnected status, not a stale
        // connected one.
        vehicleList().getChildAt(0).findViewById(R.id.vehicle_item_layout).performClick();
        idle();
        assertEquals(controller.get().getString(R.string.disconnect), text(R.id.detail_blue_status));
    }

    @Test
    public void routeAndNearbyPlacesComeFromTheStandInByTheSetting() {
        row("places", "place_id", "p1", "name", "Harbour", "address", "Pier 1", "lat", 41.38, "lng", 2.19);
        // Only p1 lies near the later nearby search. p2 is hundreds of kilometres away.
        row("places", "place_id", "p2", "name", "Far Away", "address", "Elsewhere", "lat", 48.85, "lng", 2.35);
        List<Object> got = new ArrayList<>();
        // Callbacks append to got, so the index checks below also check their order: distance,
        // then maneuver, then route points. Search results are ignored.
        RouteUtils.setOnRouteAnalysisListener(new RouteUtils.onRouteAnalysisListener() {
            public void mapSearchResult(ArrayList<MapSearchResultItem> resultList) {
            }

            public void analysisRouteResult(ArrayList<LatLng> points) {
                got.add(points);
            }

            public void routeDisAndTime(int distance, int duration) {
                got.add(distance);
            }

            public void nextStepNavi(String distance, String maneuver) {
                got.add(maneuver);
            }
        });
        RouteUtils.setOnNearbyPlaceListener(places -> got.add(places.get(0).getDetailLoc() + "/" + places.size()));
        LatLng origin = new LatLng(41.39, 2.17);
        // From origin to p1, 0.01° of latitude is about 1112 m and 0.02° of longitude at 41.4° is
        // about 1668 m. That gives roughly 2005 m, inside the 1950 to 2060 range.
        RouteUtils.getRouteDataAndAnalysis(RouteUtils.getDirectionsUrl(origin, null, "p1", null, 1));
        await(() -> got.size() == 3);
        int metres = (Integer) got.get(0);
        assertEquals(RouteUtils.getDistance(origin, new LatLng(41.38, 2.19)), metres, 1);
        assertTrue(String.valueOf(metres), metres > 1950 && metres < 2060);
        assertEquals("turn-right", got.get(1));
        @SuppressWarnings("unchecked") List<LatLng> points = (List<LatLng>) got.get(2);
        // Eleven points, the last exactly at p1's coordinates.
        assertEquals(11, points.size());
        assertEquals(41.38, points.get(10).latitude, 1e-5);
        assertEquals(2.19, points.get(10).longitude, 1e-5);

        // A 500 m radius around a point next to p1 leaves p1 alone, hence Harbour/1.
        RouteUtils.getNearbyPlace("https://maps.googleapis.com/maps/api/place/nearbysearch/json?&location=41.3801%2C2.1901"
                + "&radius=500&type=establishment&key=YOUR_GOOGLE_MAPS_API_KEY&language=en-US", 1);
        await(() -> got.size() == 4);
        assertEquals("Harbour/1", got.get(3));
    }
}
