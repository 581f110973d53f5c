/*
 * Checks the vehicle tab's features that need no live scooter, inside MainActivity: the saved
 * vehicle list and its delete, destination search and navigation, the banner and its cache, the
 * profile header, ride history and the test panel. Server data is seeded with row before open.
 * Results are checked in the views and in the Store tables or the Hawk cache. The ride history
 * tests build TrackRecordActivity themselves and destroy it themselves, since close tears down
 * only controller.
 */
package com.cylario.kugookirin.vehicle;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.more.ShowTrackActivity;
import com.cylario.kugookirin.more.TrackRecordActivity;
import com.cylario.kugookirin.social.HomePageActivity;
import com.cylario.kugookirin.user.SignLoginActivity;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubs.server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vehicle tab's jobs, through the fragment as MainActivity hosts it, against the stand-in
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTabTest extends VehicleTabBase {
    @Test
    public void savedVehiclesComeFromServerAndOneOpensItsDetail() {
        login();
        // The version kgkrn10 decides the detail layout. The model S1 Kirin is expected to show as
        // "S1 ", with Kirin removed and the space kept.
        row("vehicles", "token", TOKEN, "mac", "AA:BB:CC:00:00:01", "model", "S1 Kirin", "version", "kgkrn10", "bluetooth", "S1 Kirin");
        open();
        await(() -> vehicleList().getAdapter().getItemCount() == 1 && view(R.id.none_vehicle_layout).getVisibility() == View.GONE);
        View item = vehicleList().getChildAt(0);
        assertEquals("S1 ", ((TextView) item.findViewById(R.id.vehicle_item_name)).getText().toString());

        item.findViewById(R.id.vehicle_item_layout).performClick();
        idle();
        assertEquals(View.VISIBLE, view(R.id.layout_vehicle_detail).getVisibility());
        // kgkrn10's detail shows the gear panel and the single light layout, unlike b2 in the test
        // panel test.
        assertEquals(View.VISIBLE, view(R.id.detail_gear_bg).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.detail_single_light_layout).getVisibility());
        click(R.id.back_btn);
        // The detail is hidden only after up to a second of looper time following the back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, view(R.id.layout_vehicle_detail).getVisibility());
    }

    @Test
    public void deletingSavedVehicleRemovesItHereAndOnServer() {
        login();
        row("vehicles", "token", TOKEN, "mac", "AA:BB:CC:00:00:02", "model", "B1", "version", "b1", "bluetooth", "B1");
        open();
        await(() -> vehicleList().getAdapter().getItemCount() == 1);
        View item = vehicleList().getChildAt(0);
        // The long press switches the row into delete mode, which shows its delete button.
        item.findViewById(R.id.vehicle_item_layout).performLongClick();
        idle();
        item = vehicleList().getChildAt(0);
        View delete = item.findViewById(R.id.vehicle_del_btn);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        // The list and the empty state are checked only once the Deleted toast shows, which comes
        // after the server has answered.
        await(() -> "Deleted".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, vehicleList().getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view(R.id.none_vehicle_layout).getVisibility());
        // The row must be gone from the server too.
        assertTrue(Store.table("vehicles").isEmpty());
    }

    @Test
    public void destinationSearchListsPlacesAndPickingOneStartsNavigation() {
        row("places", "place_id", "p1", "name", "Central Park", "address", "5th Ave", "lat", 40.78, "lng", -73.96);
        row("places", "place_id", "p2", "name", "Harbour", "address", "Pier 1", "lat", 40.70, "lng", -74.01);
        open();
        click(R.id.main_open_map_btn);
        assertEquals(View.VISIBLE, view(R.id.layout_vehicle_map).getVisibility());

        ((EditText) view(R.id.route_et)).setText("park");
        ListView results = view(R.id.search_result);
        // Typing alone triggers the search. The query park matches Central Park despite the
        // capital P and does not match Harbour, so one result is expected.
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, results.getVisibility());
        // getView builds the row straight from the adapter, so no layout pass is needed.
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Central Park", ((TextView) row.findViewById(R.id.map_search_navage_title)).getText().toString());

        // Picking the result hides the list and shows the navigation tips and the exit button.
        results.performItemClick(row, 0, 0);
        idle();
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.navigation_tips_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.exit_navigation_btn).getVisibility());

        click(R.id.navigation_btn);
        assertEquals(NavigationalSearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannerShowsServerPicturesAndCachesThem() {
        row("carousel", "type", "3", "path", "uploads/banner1.png");
        row("carousel", "type", "3", "path", "uploads/banner2.png");
        // Only the type 3 rows are expected in the main banner, so the type 2 row must be left
        // out.
        row("carousel", "type", "2", "path", "uploads/discover.png");
        open();
        await(() -> Hawk.get(Constants.CAROUSEL_MAIN) != null);
        List<String> urls = Hawk.get(Constants.CAROUSEL_MAIN);
        // Each URL is BASE_URL plus the row's path, in the server's order.
        assertEquals(List.of(Constants.BASE_URL + "uploads/banner1.png", Constants.BASE_URL + "uploads/banner2.png"), urls);
        // One dot per picture.
        assertEquals(2, ((android.widget.LinearLayout) view(R.id.vehicle_main_dot_layout)).getChildCount());

        // the next start shows the cached pictures at once
        controller.pause().stop().destroy();
        open();
        // This open shows two dots and pager pages without waiting for the server.
        assertEquals(2, ((android.widget.LinearLayout) view(R.id.vehicle_main_dot_layout)).getChildCount());
        assertTrue(((ViewGroup) view(R.id.looper_pager_vp)).getChildCount() > 0);
    }

    @Test
    public void profileHeaderOpensOwnHomePageWhenLoggedIn() {
        login();
        open();
        // The header reads the PREFERENCES_USERNAME that login wrote.
        assertEquals("Rider", ((TextView) view(R.id.vehicle_username)).getText().toString());
        click(R.id.vehicle_user_avatar);
        Intent started = nextStarted();
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        // HOME_PAGE_ID carries the user id 7, so the user's own page opens.
        assertEquals("7", started.getStringExtra(Constants.HOME_PAGE_ID));
    }

    @Test
    public void profileHeaderAsksToLogInFirstWhenLoggedOut() {
        open();
        click(R.id.vehicle_user_avatar);
        // Confirming the login prompt opens sign-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.log_ok).performClick();
        Intent started = nextStarted();
        assertEquals(SignLoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("showBackBtn", false));
        // Each default is the opposite of the expected value, so each assert shows the extra was
        // actually set.
        assertFalse(started.getBooleanExtra("showSkipBtn", true));
    }

    @Test
    public void rideHistoryNeedsLoginAndSettingsOpen() {
        open();
        click(R.id.track_record_btn);
        // Nothing is started while logged out; the toast asks for login instead.
        assertNull(nextStarted());
        assertEquals(controller.get().getString(R.string.log_hint_text), ShadowToast.getTextOfLatestToast());
        click(R.id.btn_setting);
        // Settings open whether or not the user is logged in.
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());

        login();
        // The login is written while the activity is already running. The pause and resume between
        // login and the second click lets the fragment see the new state.
        controller.pause().resume();
        click(R.id.track_record_btn);
        assertEquals(TrackRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void testPanelShowsTypedVehicleTypeLayout() {
        open();
        // the app's link service of this run, with no scooter connected (the panel's vehicle has no MAC)
        stubs.scooter.Scooter.service();
        ((EditText) view(R.id.test_input)).setText("b2");
        // The typed text becomes the vehicle type, with no scooter connected.
        click(R.id.test_input_btn);
        assertEquals("b2", VehicleFragment.vehicleType);
        assertEquals("b2", ((TextView) view(R.id.test_type)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.layout_vehicle_detail).getVisibility());
        // For b2 the gear panel stays hidden and the separate light and lock layouts show.
        assertEquals(View.GONE, view(R.id.detail_gear_bg).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.detail_light_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.detail_lock_layout).getVisibility());
    }

    @Test
    public void rideHistoryListsRidesShowsOneAndDeletesOne() {
        login();
        row("rides", "token", TOKEN, "time", "1700000000", "distance", "2500", "timeLong", "600", "topSpeed", 5.0,
                "start", "Home", "end", "Park", "location", "[{\"altitude\":0,\"longitude\":2.1,\"latitude\":41.3}]", "suspendArr", "[]");
        row("rides", "token", TOKEN, "time", "1700090000", "distance", "1200", "timeLong", "300", "topSpeed", 4.0,
                "start", "Park", "end", "Home", "location", "[]", "suspendArr", "[]");
        // A ride of another token, which must not be listed.
        row("rides", "token", "someone else", "time", "1700000001", "distance", "9", "timeLong", "1", "topSpeed", 1.0);
        ActivityController<TrackRecordActivity> history = Robolectric.buildActivity(TrackRecordActivity.class).setup();
        ListView list = history.get().findViewById(R.id.track_record_content);
        await(() -> list.getAdapter().getCount() == 2);
        View newest = list.getAdapter().getView(0, null, list);
        // Newest first: time 1700090000 is the larger value, and its 1200 m shows as 1.2 km.
        assertEquals("1.2", ((TextView) newest.findViewById(R.id.trip_data)).getText().toString());
        View older = list.getAdapter().getView(1, null, list);
        assertEquals("2.5", ((TextView) older.findViewById(R.id.trip_data)).getText().toString());

        older.findViewById(R.id.btn_show).performClick();
        Intent show = shadowOf(history.get()).getNextStartedActivity();
        assertEquals(ShowTrackActivity.class.getName(), show.getComponent().getClassName());
        // The distance extra is in km: 2500 m becomes 2.5.
        assertEquals(2.5, show.getDoubleExtra(Constants.PREFERENCES_DISTANCE, 0), 0.001);
        // A top speed of 5.0 m/s × 3.6 gives 18.0 km/h.
        assertEquals("18.0", show.getStringExtra(Constants.PREFERENCES_TOP_SPEED));
        ShowTrackActivity shown = Robolectric.buildActivity(ShowTrackActivity.class, show).setup().get();
        assertEquals("2.5", ((TextView) shown.findViewById(R.id.trip_dis)).getText().toString());
        // timeLong 600 s is ten minutes.
        assertEquals("00:10:00", ((TextView) shown.findViewById(R.id.more_odo_time)).getText().toString());
        assertEquals("Park", ((TextView) shown.findViewById(R.id.detail_end_loc_tv)).getText().toString());

        newest.findViewById(R.id.rela_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_record).performClick();
        await(() -> list.getAdapter().getCount() == 1);
        assertEquals(2, Store.table("rides").size());
        // The server keeps the older ride and the other user's, two rows, with the older ride
        // first.
        assertEquals("1700000000", Store.table("rides").get(0).get("time"));
        history.pause().stop().destroy();
    }

    @Test
    public void rideHistoryRowsFollowTheSpeedUnit() {
        login();
        // Set before the activity is built, so the rows are made in miles.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_PREFERENCE_IS_KMH, false).apply();
        row("rides", "token", TOKEN, "time", "1700000000", "distance", "2500", "timeLong", "60", "topSpeed", 5.0,
                "start", "Home", "end", "Park", "location", "[]", "suspendArr", "[]");
        ActivityController<TrackRecordActivity> history = Robolectric.buildActivity(TrackRecordActivity.class).setup();
        ListView list = history.get().findViewById(R.id.track_record_content);
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // 2500 m is 2.5 km × 0.6214 ≈ 1.55, shown as 1.6.
        assertEquals("1.6", ((TextView) row.findViewById(R.id.trip_data)).getText().toString());
        assertEquals(history.get().getString(R.string.txt_miles), ((TextView) row.findViewById(R.id.trip_unit)).getText().toString());
        history.pause().stop().destroy();
    }
}
