/*
 * Gives the vehicle tab tests a shared harness. Before each test it sets the kugoo.maps.stub
 * property and starts StubServer, and after each it drains the main looper and tears down
 * MainActivity if one was built. Tests call login to write the signed-in preferences, then open or
 * connectAndOpenDetail to build the activity and reach VehicleFragment. From there they drive it
 * through click, frame, text and view. idle runs only what is already due, while await also lets
 * real time pass for work on other threads.
 */
package com.cylario.kugookirin.vehicle;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.MainActivity;
import com.cylario.kugookirin.R;
import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.Store;
import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the vehicle tab tests: MainActivity started as Android starts it with the stand-in
 * server, and the main looper run until answers from other threads arrive.
 */
public abstract class VehicleTabBase {
    /**
     * login writes this as the user token, and tests use it as the owner of server rows. Rows
     * carrying another token are expected to stay out of the user's lists.
     */
    static final String TOKEN = "tk-7";
    ActivityController<MainActivity> controller;
    VehicleFragment fragment;

    @Before
    public void startServer() throws Exception {
        System.setProperty("kugoo.maps.stub", "true");
        StubServer.start();
    }

    @After
    public void close() {
        // Queued tasks run before the activity is destroyed. Tests that never called open leave
        // controller null and skip the teardown.
        idle();
        if (controller != null) controller.pause().stop().destroy();
    }

    static void login() {
        // apply writes to disk later, but the in-memory SharedPreferences change at once, so an
        // open right after sees the login.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true)
                .putString(Constants.PREFERENCES_USER_TOKEN, TOKEN).putString(Constants.PREFERENCES_USER_ID, "7")
                .putString(Constants.PREFERENCES_USERNAME, "Rider").apply();
    }

    void open() {
        // setup takes the activity through create, start and resume. The vehicle fragment must be
        // the first fragment in the manager.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (VehicleFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive from other threads). */
    static void await(BooleanSupplier condition) {
        // The limit is 5 s of wall clock. Each pass advances the looper 10 ms and sleeps 10 ms, so
        // server threads can answer, and a condition that never holds ends in "timed out".
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A click; the looper then runs ButterKnife's re-enabling of clicks. */
    void click(int id) {
        view(id).performClick();
        idle();
    }

    <T extends View> T view(int id) {
        // Lookups go through the fragment's root view, so ids must belong to the vehicle fragment.
        return fragment.getView().findViewById(id);
    }

    static Map<String, Object> row(String table, Object... pairs) {
        // pairs alternate column name and value, for example "mac", "AA:BB:CC:00:00:01". The
        // inserted row is returned.
        return Store.insert(table, StubServer.json(pairs));
    }

    Intent nextStarted() {
        // Each call takes the next started intent off the queue and returns null once none is
        // left.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    RecyclerView vehicleList() {
        RecyclerView list = view(R.id.vehicle_list_rv);
        // Without an exact measure and layout the RecyclerView creates no child views, and
        // getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list;
    }

    /**
     * Set by connectAndOpenDetail or directly by a test. frame sends through it, so it must be set
     * first.
     */
    stubs.scooter.Scooter scooter;

    /** The app paired with a scooter of this id and the scooter's detail page open. */
    void connectAndOpenDetail(String devId) {
        // The device is installed before the activity starts, so the app can see it when
        // connectApp runs.
        scooter = stubs.scooter.Scooter.install(devId);
        open();
        stubs.scooter.Scooter.connectApp();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // The paired vehicle shows up in the list only after the server round trip, hence the
        // await.
        await(() -> vehicleList().getAdapter().getItemCount() == 1);
        vehicleList().getChildAt(0).findViewById(R.id.vehicle_item_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** One notification of the scooter, given in hex. */
    void frame(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        // Two hex digits make one byte, and an odd final digit is dropped. Values above 7F wrap to
        // negative bytes with the same bits, for example FA gives 250 and then -6.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        scooter.notifyApp(bytes);
        idle();
    }
}
