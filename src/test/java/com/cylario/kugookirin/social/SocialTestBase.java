/*
 * Starts StubServer before each test, inserts three users into its Store and writes login
 * preferences for the first one, "Me", so every screen opens already logged in. Tests open
 * activities through open, which records each controller so that closeScreens can take them down
 * after the test. Other helpers store posts, find the Discover fragment inside MainActivity and
 * open a post's detail screen with the bundle it reads. They also run the main looper until an
 * asynchronous server answer has been handled, and lay out a RecyclerView so its rows exist as
 * child views.
 */
package com.cylario.kugookirin.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.kugookirin.MainActivity;

import com.cylario.kugookirin.utils.Constants;
import com.cylario.kugookirin.utils.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.Store;
import stubs.server.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server with stored users, logs in as the first, and drives the screens. */
abstract class SocialTestBase {
    /**
     * Every controller built by open, in the order opened; closeScreens walks this list after each
     * test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Rows returned by Store.insert for the three users made in startServer; id reads each row's
     * "id".
     */
    Map<String, Object> me, ann, bob;

    @Before
    public void startServer() throws Exception {
        StubServer.start();
        me = user("Me", "tok-me");
        ann = user("Ann", "tok-ann");
        bob = user("Bob", "tok-bob");
        // commit writes synchronously, so the login flag, id, token and name are in place before
        // any activity in the test reads them; the token matches the one stored for me.
        MyApplication.preferences.edit().putBoolean(Constants.PREFERENCES_ISLOGIN, true)
                .putString(Constants.PREFERENCES_USER_ID, id(me)).putString(Constants.PREFERENCES_USER_TOKEN, "tok-me")
                .putString(Constants.PREFERENCES_USERNAME, "Me").commit();
    }

    @After
    public void closeScreens() {
        // Each opened activity is paused, stopped and destroyed, ending its lifecycle before the
        // next test starts the server again.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    static Map<String, Object> user(String name, String token) {
        // The stored row takes nickName and token from the arguments and has empty portraitUrl,
        // country and flag; the map returned is the inserted row, whose "id" the id helper reads.
        return Store.insert("users", StubServer.json("nickName", name, "token", token, "portraitUrl", "", "country", "", "flag", ""));
    }

    static String id(Map<String, Object> row) {
        // String.valueOf turns whatever type the store keeps under "id" into text; a row without
        // one gives "null".
        return String.valueOf(row.get("id"));
    }

    /** A stored post of the user, public unless a scope is given. */
    static Map<String, Object> post(Map<String, Object> author, String content, String... scope) {
        // Only scope[0] is used and "1" is the default: post(ann, "hi") stores scope "1",
        // post(ann, "hi", "2") stores "2". Release time, empty labels, reminders and picture list
        // are the same for every post.
        return Store.insert("posts", StubServer.json("uid", id(author), "content", content, "type", "1",
                "scope", scope.length > 0 ? scope[0] : "1", "location", "", "labelid", "[]", "remind", "[]", "shareDid", "",
                "releaseTime", "1700000000", "picArr", new ArrayList<>()));
    }

    /** Discover, as MainActivity shows it. */
    DiscoverFragment discover() {
        // setup takes MainActivity through create, start and resume, so its fragments are attached
        // by the time getFragments is read.
        MainActivity main = open(MainActivity.class, intent(MainActivity.class));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiscoverFragment) return (DiscoverFragment) f;
        }
        throw new AssertionError("no Discover page");
    }

    DynamicDetailActivity openPost(Map<String, Object> post, String author) {
        Bundle bundle = new Bundle();
        // The detail screen reads these keys from a bundle nested under "discoveryPageBundler";
        // author is passed as given, normally id of the post's author.
        bundle.putString("dynamicID", id(post));
        bundle.putString("dynamicUID", author);
        bundle.putString("fragmentType", Constants.DISCOVER_PAGE_POPULAR);
        Intent intent = intent(DynamicDetailActivity.class).putExtra("discoveryPageBundler", bundle);
        return open(DynamicDetailActivity.class, intent);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is kept in opened so the activity is destroyed after the test.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** Runs the main looper until the condition holds (the server's answers come back on it), for at most 5 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds, each idling the looper and then sleeping 10 ms, give roughly 5 s before the
        // final check.
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        // One last check after the loop, so a condition that turns true during the final sleep
        // still passes.
        assertTrue("no answer in time", condition.getAsBoolean());
    }

    /** The list laid out, so that its rows exist. */
    static RecyclerView laidOut(RecyclerView list) {
        // Exactly 1080 px wide and at most 4000 px tall; layout then uses the measured height, so
        // rows fitting in that height become child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, instead of throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
