/*
 * Tests the ranking screen against a stub HTTP server started before each test. Users and rides
 * are inserted into the stub's store, with ride times counted back from one fixed now. The screen
 * hosts a week fragment and an all-time fragment. waitFor runs the main looper until their views
 * reflect the server's answer, since replies come in on other threads. The tests cover both
 * rankings and the user's own rank card, an empty week, row colours in recycled rows, an HTTP 500
 * and a reply after the screen is destroyed.
 */
package com.cylario.kugookirin.more;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.server.Store;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankListActivityTest {
    /**
     * Seconds since the epoch, taken once per test, so every seeded ride is dated from the same
     * instant.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test's screen talks to the stub server.
        StubServer.start();
    }

    private static void user(String token, String name) {
        // The portrait path is built from the token, so each user gets a distinct value.
        Store.insert("users", StubServer.json("token", token, "nickName", name, "portraitUrl", "portrait/" + token + ".png"));
    }

    private void ride(String token, long agoSeconds, String metres) {
        // Stores the time as now minus the age in seconds: 3600 is an hour ago, and 20 * 86400 is
        // 20 days ago, outside the current week.
        Store.insert("rides", StubServer.json("token", token, "time", String.valueOf(now - agoSeconds), "distance", metres));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of idling and a 10 ms sleep, about four seconds, giving background
        // replies time to post to the main looper; the assert after the loop fails if the
        // condition never held.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list, int height) {
        // Measures at an exact 1080 by height; the height decides how many rows the RecyclerView
        // binds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    private static View row(RecyclerView list, int position) {
        // A 4000 px height binds enough rows for these tests; findViewHolderForAdapterPosition
        // returns null for a position with no bound row.
        layout(list, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private ActivityController<RankListActivity> start() {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(RankListActivity.class, new Intent(context, RankListActivity.class)).setup();
    }

    @Test
    public void showsTheWeekAndAllTimeRankingsWithTheUsersOwnRank() throws Exception {
        user("t-ann", "Ann");
        user("t-bob", "Bob");
        // The stored token marks the second user as the one viewing the screen.
        MyApplication.preferences.edit().putString(Constants.PREFERENCES_USER_TOKEN, "t-bob").commit();
        ride("t-ann", 3600, "5000.0");
        // Week: 5000 m against 3000 m. All time, the second user also has the 9000 m ride from 20
        // days ago, giving 3000 + 9000 = 12000 m.
        ride("t-bob", 7200, "3000.0");
        ride("t-bob", 20 * 86400, "9000.0");

        try (ActivityController<RankListActivity> c = start()) {
            RankListActivity activity = c.get();
            TabLayout tabs = activity.findViewById(R.id.rank_tab);
            assertEquals("Week", tabs.getTabAt(0).getText().toString());
            assertEquals("All time", tabs.getTabAt(1).getText().toString());
            RankWeekFragment week = (RankWeekFragment) activity.getSupportFragmentManager().getFragments().get(0);
            RankTotalFragment total = (RankTotalFragment) activity.getSupportFragmentManager().getFragments().get(1);
            // The all-time fragment sits on the page not being shown, so only its visibility flag
            // can be checked, not isShown.
            waitFor(() -> week.top1Relate.isShown() && total.top1Relate.getVisibility() == View.VISIBLE);

            // this week Ann (5 km) leads Bob (3 km); all time Bob (12 km) leads
            assertEquals("Bob", week.top1Name.getText().toString());
            // The top card shows the viewing user's own distance and rank, not the leader's.
            assertEquals("3.00 km", week.top1Dis.getText().toString());
            assertEquals("Top 2", week.top1Tv.getText().toString());
            // The week list holds both riders, the viewing user included.
            assertEquals(2, week.weekRankRv.getAdapter().getItemCount());
            View first = row(week.weekRankRv, 0);
            assertEquals("1", text(first, R.id.item_order));
            assertEquals("Ann", text(first, R.id.item_user_name));
            assertEquals("5.00 km", text(first, R.id.item_dis));

            // 12000 m is shown as kilometres with two decimals.
            assertEquals("12.00 km", total.top1Dis.getText().toString());
            assertEquals("Top 1", total.top1Tv.getText().toString());
            assertEquals("Bob", text(row(total.TotalRankRv, 0), R.id.item_user_name));
        }
    }

    @Test
    public void withNoRidesInThePeriodTheCardIsHiddenAndNoRankShown() throws Exception {
        // The only ride is older than a week, and no token is stored, so the week has no one to
        // rank.
        ride("t-ann", 20 * 86400, "5000.0");
        try (ActivityController<RankListActivity> c = start()) {
            RankWeekFragment week = (RankWeekFragment) c.get().getSupportFragmentManager().getFragments().get(0);
            RankTotalFragment total = (RankTotalFragment) c.get().getSupportFragmentManager().getFragments().get(1);
            // The all-time card still shows, because the old ride counts there.
            waitFor(() -> week.no_rank_tv.getVisibility() == View.VISIBLE && total.top1Relate.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, week.top1Relate.getVisibility());
        }
    }

    @Test
    public void ranksFromFourOnAreDrawnInTheListColourAlsoInRecycledRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 30; i++) {
            user("t" + i, "Rider " + i);
            // Rider i rides 1000 * (40 - i) m, so rider 1 has 39000 m and rider 30 has 10000 m,
            // and rank equals i.
            ride("t" + i, 60, String.valueOf(1000 * (40 - i)));
        }
        try (ActivityController<RankListActivity> c = start()) {
            RankWeekFragment week = (RankWeekFragment) c.get().getSupportFragmentManager().getFragments().get(0);
            RankTotalFragment total = (RankTotalFragment) c.get().getSupportFragmentManager().getFragments().get(1);
            waitFor(() -> week.top1Relate.isShown() && total.top1Relate.getVisibility() == View.VISIBLE);
            RecyclerView list = week.weekRankRv;
            // a short list: scrolling to the end and back makes the first rows reuse later ones
            layout(list, 600);
            list.scrollToPosition(29);
            layout(list, 600);
            list.scrollToPosition(0);
            layout(list, 600);
            // The first three ranks use the main style colour.
            for (int position = 0; position < 3; position++) {
                TextView order = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_order);
                assertEquals(context.getColor(R.color.main_style_color), order.getCurrentTextColor());
            }
            View fourth = list.findViewHolderForAdapterPosition(3).itemView;
            assertEquals("Rider 4", text(fourth, R.id.item_user_name));
            // Rank four takes the list colour even though its holder may have come back from a row
            // that drew a top-three colour.
            assertEquals(context.getColor(R.color.e6black), ((TextView) fourth.findViewById(R.id.item_order)).getCurrentTextColor());
        }
    }

    @Test
    public void anHttpErrorShowsNoRankInsteadOfCrashing() throws Exception {
        // Reads the running server from the system properties under StubServer's class name.
        HttpServer server = (HttpServer) System.getProperties().get(StubServer.class.getName());
        server.createContext("/activity/route.php", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        try (ActivityController<RankListActivity> c = start()) {
            RankWeekFragment week = (RankWeekFragment) c.get().getSupportFragmentManager().getFragments().get(0);
            RankTotalFragment total = (RankTotalFragment) c.get().getSupportFragmentManager().getFragments().get(1);
            waitFor(() -> week.no_rank_tv.getVisibility() == View.VISIBLE && total.no_rank_tv.getVisibility() == View.VISIBLE);
        } finally {
            // Removed in finally, so the failing route does not outlive this test even when an
            // assert fails.
            server.removeContext("/activity/route.php");
        }
    }

    @Test
    public void anAnswerAfterTheScreenIsClosedDoesNotCrash() throws Exception {
        user("t-bob", "Bob");
        MyApplication.preferences.edit().putString(Constants.PREFERENCES_USER_TOKEN, "t-bob").commit();
        ride("t-bob", 60, "3000.0");
        // No try-with-resources here, because the controller is destroyed by hand before any
        // answer arrives.
        ActivityController<RankListActivity> c = start();
        RankWeekFragment week = (RankWeekFragment) c.get().getSupportFragmentManager().getFragments().get(0);
        RankTotalFragment total = (RankTotalFragment) c.get().getSupportFragmentManager().getFragments().get(1);
        // Runs the lifecycle down in order while the requests are still in flight.
        c.pause().stop().destroy();
        // The test passes if the late answers still reach the fragments' views without a crash;
        // with one rider, both cards read Top 1.
        waitFor(() -> "Top 1".equals(week.top1Tv.getText().toString()) && "Top 1".equals(total.top1Tv.getText().toString()));
    }
}
